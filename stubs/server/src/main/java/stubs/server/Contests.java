// Stand-in for the school's server (test host only): contests, entries, votes and sign-ups.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: contests with their entries and votes, and the sign-up and
 * winners of the AI event (activity/*, aiactivity/*).
 * A contest's state follows the clock: "1" not begun, "2" taking entries (until submissionTime),
 * "3" voting (until activityTime), "4" ended.
 */
final class Contests {

    private Contests() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        switch (r.action) {
            case "activity/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : db.table("activities")) {
                    if (r.p("state").isEmpty() || state(a).equals(r.p("state"))) {
                        rows.add(contest(a));
                    }
                }
                Store.newestFirst(rows, "activityBeginTime");
                return r.listPage(rows, 0);
            }
            case "activity/getActivityInfo":
                return contest(activity(r, "id"));
            case "activity/getActivityDataList": {
                // most votes first; the screen numbers the ranks itself
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject e : ranked(db, activity(r, "activityId"))) {
                    rows.add(work(e));
                }
                return r.listPage(rows, 0);
            }
            case "activity/getActivityDataInfo":
                return work(entry(r, "id"));
            case "activity/saveActivityDataVote": {
                JsonObject user = r.user();
                JsonObject entry = entry(r, "activityDataId");
                String state = state(db.find("activities", "id", s(entry, "activityId")));
                if (!state.equals("2") && !state.equals("3")) {
                    throw new Req.Refusal(Req.REFUSED, state.equals("4") ? "活动已结束" : "活动还未开始");
                }
                for (JsonObject v : db.all("votes", "entryId", s(entry, "id"))) {
                    if (s(v, "userId").equals(s(user, "id"))) {
                        throw new Req.Refusal(Req.REFUSED, "您已经投过票了");
                    }
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("entryId", s(entry, "id"));
                vote.addProperty("userId", s(user, "id"));
                vote.addProperty("createDate", Store.now());
                db.insert("votes", vote);
                entry.addProperty("voteNum", Store.num(entry, "voteNum") + 1);
                return work(entry);
            }
            case "activity/saveActivityData":
                return saveEntry(r);
            case "aiactivity/list": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : db.table("aiSignups")) {
                    if (s(p, "stateNum").matches("[1-4]")) {
                        out.add(Store.pick(p, "name", "phone", "stateNum"));
                    }
                }
                return SchoolServer.array(out);
            }
            case "aiactivity/save": {
                String name = r.need("name", "请输入姓名");
                String phone = r.need("phone", "请输入手机号").trim();
                if (!phone.matches("^1[3-9]\\d{9}$")) {
                    throw new Req.Refusal(Req.REFUSED, "请输入有效的手机号码");
                }
                if (db.find("aiSignups", "phone", phone) != null) {
                    throw new Req.Refusal(Req.REFUSED, "该手机号已报名");
                }
                if (!db.checkSms(phone, r.need("authCode", "请输入验证码"))) {
                    throw new Req.Refusal(Req.REFUSED, "验证码错误");
                }
                JsonObject p = new JsonObject();
                p.addProperty("name", name);
                p.addProperty("phone", phone);
                p.addProperty("company", r.p("company"));
                p.addProperty("jobTitle", r.p("jobTitle"));
                p.addProperty("stateNum", "0");
                p.addProperty("createDate", Store.now());
                db.insert("aiSignups", p);
                return SchoolServer.text("");
            }
            default:
                throw SchoolServer.unknown(r);
        }
    }

    /** A new entry (or a change to one's own entry) while the contest takes entries. */
    private static JsonElement saveEntry(Req r) throws Req.Refusal {
        Store db = r.db;
        JsonObject user = r.user();
        JsonObject contest = activity(r, "activityId");
        String state = state(contest);
        if (!state.equals("2")) {
            throw new Req.Refusal(Req.REFUSED, state.equals("1") ? "活动还未开始" : "作品征集已结束");
        }
        String title = r.need("title", "请输入作品标题");
        String image = r.need("image", "请上传照片作品");
        JsonObject entry;
        if (!r.p("id").isEmpty()) {
            entry = entry(r, "id");
            if (!s(entry, "userId").equals(s(user, "id"))) {
                throw new Req.Refusal(Req.REFUSED, "只能修改自己的作品");
            }
        } else {
            entry = new JsonObject();
            entry.addProperty("activityId", s(contest, "id"));
            entry.addProperty("userId", s(user, "id"));
            entry.addProperty("voteNum", 0);
            entry.addProperty("createDate", Store.now());
            db.insert("entries", entry);
        }
        entry.addProperty("title", title);
        entry.addProperty("image", image);
        entry.addProperty("content", r.p("content"));
        return work(entry);
    }

    static String state(JsonObject a) {
        String now = Store.now();
        if (now.compareTo(s(a, "activityBeginTime")) < 0) {
            return "1";
        }
        if (now.compareTo(s(a, "submissionTime")) < 0) {
            return "2";
        }
        return now.compareTo(s(a, "activityTime")) < 0 ? "3" : "4";
    }

    private static JsonObject contest(JsonObject a) {
        JsonObject out = Store.pick(a, "id", "title", "subtitle", "description", "content", "image",
                "activityBeginTime", "activityTime", "submissionTime");
        out.addProperty("activityState", state(a));
        return out;
    }

    /** The contest's entries, most votes first (earlier entries first on a tie). */
    private static List<JsonObject> ranked(Store db, JsonObject contest) {
        List<JsonObject> entries = new ArrayList<>(db.all("entries", "activityId", s(contest, "id")));
        entries.sort((a, b) -> Store.num(a, "voteNum") != Store.num(b, "voteNum")
                ? Store.num(b, "voteNum") - Store.num(a, "voteNum") : s(a, "createDate").compareTo(s(b, "createDate")));
        return entries;
    }

    private static JsonObject work(JsonObject entry) {
        return Store.pick(entry, "id", "title", "content", "image", "voteNum");
    }

    private static JsonObject activity(Req r, String key) throws Req.Refusal {
        JsonObject a = r.db.find("activities", "id", r.need(key, "请选择活动"));
        if (a == null) {
            throw new Req.Refusal(Req.REFUSED, "活动不存在");
        }
        return a;
    }

    private static JsonObject entry(Req r, String key) throws Req.Refusal {
        JsonObject e = r.db.find("entries", "id", r.need(key, "请选择作品"));
        if (e == null) {
            throw new Req.Refusal(Req.REFUSED, "作品不存在");
        }
        return e;
    }
}
