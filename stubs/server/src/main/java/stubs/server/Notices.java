// Stand-in for the school's server (test host only): notices and articles.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: notices with their read flags, a teacher's classes and
 * students, articles and the home page (notify/*, article/*, home/*).
 * Notice types: "1" system, "2" school, "3" home and school. A receipt's readFlag "1" is unread.
 */
final class Notices {

    private static final String PAGES = "http://school.example";

    private Notices() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        switch (r.action) {
            case "article/getArticleList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : db.all("articles", "type", r.p("type").isEmpty() ? "1" : r.p("type"))) {
                    JsonObject row = Store.pick(a, "id", "title", "createDate", "copyfrom", "image", "video", "fileType");
                    row.addProperty("link", PAGES + "/article/" + s(a, "id") + ".html");
                    rows.add(row);
                }
                Store.newestFirst(rows, "createDate");
                return r.listPage(rows, 0);
            }
            case "home/info": {
                JsonObject out = new JsonObject();
                for (int i = 0; i < 3; i++) {
                    JsonArray banners = new JsonArray();
                    for (JsonObject b : db.all("banners", "type", String.valueOf(i + 1))) {
                        banners.add(Store.pick(b, "photo", "openType", "openUrl"));
                    }
                    out.add("bannerInfo" + i + "List", banners);
                }
                out.add("specialSaleInfoList", new JsonArray());
                JsonArray brands = new JsonArray();
                for (JsonObject b : db.table("carBrands")) {
                    JsonObject row = Store.pick(b, "name", "picUrl");
                    row.addProperty("carBrandId", Long.parseLong(s(b, "id")));
                    brands.add(row);
                }
                out.add("hotCarBrandInfoList", brands);
                return out;
            }
            case "notify/firstPage": {
                JsonObject user = r.user();
                List<JsonObject> out = new ArrayList<>();
                for (String type : new String[]{"1", "2", "3"}) {
                    List<JsonObject> got = received(db, user, type);
                    if (!got.isEmpty()) {
                        // the latest of the type, with its own read flag
                        out.add(Store.pick(got.get(0), "type", "title", "createDate", "readFlag"));
                    }
                }
                return SchoolServer.array(out);
            }
            case "notify/getReceiveNotifys":
                return r.listPage(received(db, r.user(), r.p("type")), 0);
            case "notify/getMyNotifys": {
                JsonObject user = r.user();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject n : db.all("notices", "senderId", s(user, "id"))) {
                    if (r.p("type").isEmpty() || s(n, "type").equals(r.p("type"))) {
                        JsonObject row = Store.pick(n, "id", "title", "content", "createDate", "type");
                        row.addProperty("readFlag", "0");
                        row.addProperty("openUrl", PAGES + "/notice/" + s(n, "id") + ".html");
                        rows.add(row);
                    }
                }
                Store.newestFirst(rows, "createDate");
                return r.listPage(rows, 0);
            }
            case "notify/updStatus": {
                JsonObject user = r.user();
                for (String id : r.need("notifyId", "请选择通知").split(",")) {
                    for (JsonObject receipt : db.all("receipts", "noticeId", id.trim())) {
                        if (s(receipt, "userId").equals(s(user, "id"))) {
                            receipt.addProperty("readFlag", "0");
                        }
                    }
                }
                return SchoolServer.text("");
            }
            case "notify/getClassList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject area : classes(db, r.teacher())) {
                    JsonObject row = Store.pick(area, "id");
                    String[] names = db.areaFullName(area).split("\\|");
                    row.addProperty("name", names.length > 1 ? names[names.length - 2] + names[names.length - 1] : s(area, "name"));
                    row.addProperty("stuNum", String.valueOf(students(db, s(area, "id")).size()));
                    out.add(row);
                }
                return SchoolServer.array(out);
            }
            case "notify/getStuList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject area : classes(db, r.teacher())) {
                    if (r.p("classId").isEmpty() || r.p("classId").equals(s(area, "id"))) {
                        for (JsonObject stu : students(db, s(area, "id"))) {
                            JsonObject row = Store.pick(stu, "name", "stuNo");
                            row.addProperty("id", Long.parseLong(s(stu, "id")));
                            row.addProperty("firstLetter", Store.pinyin(s(stu, "name")));
                            out.add(row);
                        }
                    }
                }
                return SchoolServer.array(out);
            }
            case "notify/ftsPublish":
                return publish(r);
            default:
                throw SchoolServer.unknown(r);
        }
    }

    /** The account's received notices of the type, newest first, as the app's MessageBean. */
    private static List<JsonObject> received(Store db, JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject receipt : db.all("receipts", "userId", s(user, "id"))) {
            JsonObject n = db.find("notices", "id", s(receipt, "noticeId"));
            if (n != null && (type.isEmpty() || s(n, "type").equals(type))) {
                JsonObject row = Store.pick(n, "id", "title", "content", "createDate", "type");
                row.addProperty("readFlag", s(receipt, "readFlag"));
                row.addProperty("openUrl", PAGES + "/notice/" + s(n, "id") + ".html?r=" + s(receipt, "id"));
                rows.add(row);
            }
        }
        Store.newestFirst(rows, "createDate");
        return rows;
    }

    /** The classes (leaves of the specialty tree) the teacher is in charge of. */
    static List<JsonObject> classes(Store db, JsonObject teacher) {
        return db.all("areas", "teacherId", s(teacher, "id"));
    }

    static List<JsonObject> students(Store db, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : db.all("users", "classId", classId)) {
            if (s(u, "userType").equals("2") || s(u, "userType").equals("4")) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * A teacher's home and school notice to the chosen students (by student number): sendType
     * "0" reaches them and their families, "1" only the families, "2" only the students.
     */
    private static JsonElement publish(Req r) throws Req.Refusal {
        Store db = r.db;
        JsonObject teacher = r.teacher();
        String title = r.need("title", "请输入标题");
        String content = r.need("content", "请输入内容");
        String sendType = r.p("sendType").isEmpty() ? "0" : r.p("sendType");
        Set<JsonObject> to = new LinkedHashSet<>();
        for (String stuNo : r.need("recivers", "请选择接收人").split(",")) {
            JsonObject stu = db.find("users", "stuNo", stuNo.trim());
            if (stu == null) {
                throw new Req.Refusal(Req.REFUSED, "学生不存在：" + stuNo);
            }
            if (!sendType.equals("1")) {
                to.add(stu);
            }
            if (!sendType.equals("2")) {
                for (String phone : new String[]{s(stu, "oneFamilyPhone"), s(stu, "twoFamilyPhone")}) {
                    JsonObject parent = phone.isEmpty() ? null : db.find("users", "phone", phone);
                    if (parent != null) {
                        to.add(parent);
                    }
                }
            }
        }
        JsonObject n = new JsonObject();
        n.addProperty("type", "3");
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("senderId", s(teacher, "id"));
        n.addProperty("sendType", sendType);
        n.addProperty("createDate", Store.now());
        n.add("images", images(r.p("uploadFiles")));
        db.insert("notices", n);
        for (JsonObject u : to) {
            db.addReceipt(s(n, "id"), s(u, "id"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", s(n, "id"));
        out.addProperty("receivers", to.size());
        return out;
    }

    /** The picture URLs of [{"url":...}, ...] or of a comma separated list. */
    private static JsonArray images(String uploadFiles) {
        JsonArray out = new JsonArray();
        String text = uploadFiles.trim();
        if (text.startsWith("[")) {
            try {
                for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
                    out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "url") : e.getAsString());
                }
                return out;
            } catch (JsonSyntaxException | IllegalStateException e) {
                out = new JsonArray();
            }
        }
        for (String url : text.split(",")) {
            if (!url.trim().isEmpty()) {
                out.add(url.trim());
            }
        }
        return out;
    }
}
