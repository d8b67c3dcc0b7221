// Stand-in for the school's server (test host only): enrolment records, the specialty tree and hospitals.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: enrolment records and their progress, the specialty tree and
 * the dictionaries (stuInfo/*, area/*, dict/*).
 * A record's state is its review: "0" to complete, "1" waiting, "2" approved, "3" to be changed.
 * Its progress steps ("signups") are "1" submitted ... "8" interview booked, newest first.
 */
final class Enrolment {

    /** The record's own text fields, as the app's StuInfo bean names them. */
    private static final String[] FIELDS = {"identityNo", "name", "sex", "phone", "accountType", "isStay",
            "volunteerOrder", "grapRovinceId", "grapRovinceName", "grapCityId", "grapCityName", "grapCountyId",
            "grapCountyName", "grapSchool", "grapClass", "grapHeadTeacher", "isMember", "accountRovinceId",
            "accountRovinceName", "accountCityId", "accountCityName", "accountCountyId", "accountCountyName",
            "accountAddress", "pidPositive", "pidNegative", "accountHead", "accountMe", "graduation", "guardian",
            "referrer", "onlyChild", "isDocCard", "isContiguous", "isSecurity", "isSpecial", "isDisability",
            "isProvince", "studentSource", "firstHospitalId", "firstHospitalName", "familyAddress", "nationality",
            "guardianDesc"};

    private Enrolment() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        switch (r.action) {
            case "stuInfo/findStuInfoByIdentityNo": {
                JsonObject record;
                if (r.has("identityNo")) {
                    record = db.find("stuInfos", "identityNo", r.p("identityNo").trim());
                } else {
                    record = own(db, r.optUser());
                }
                return record == null ? SchoolServer.text("") : out(db, record);
            }
            case "stuInfo/saveStuInfo":
                return r.has("online") ? book(r) : save(r);
            case "stuInfo/updateStuInfo": {
                JsonObject record = db.find("stuInfos", "id", r.p("id"));
                if (record == null) {
                    record = db.find("stuInfos", "identityNo", r.p("identityNo"));
                }
                if (record == null) {
                    throw new Req.Refusal(Req.REFUSED, "您还未提交报名信息");
                }
                JsonObject user = r.optUser();
                boolean teacher = user != null && s(user, "userType").equals("25");
                if (!teacher && s(record, "state").equals("2")) {
                    throw new Req.Refusal(Req.REFUSED, "资料已审核通过，不能再修改");
                }
                fill(r, record, true);
                record.addProperty("state", r.p("state").isEmpty() ? "1" : r.p("state"));
                return out(db, record);
            }
            case "stuInfo/findStuSignupByIdentityNo": {
                List<JsonObject> steps = new ArrayList<>();
                JsonObject record = db.find("stuInfos", "identityNo", r.p("identityNo").trim());
                if (record != null) {
                    for (JsonObject step : db.all("signups", "stuInfoId", s(record, "id"))) {
                        steps.add(Store.pick(step, "createBy", "state", "remarks"));
                    }
                }
                Store.newestFirst(steps, "createBy");
                return SchoolServer.array(steps);
            }
            case "stuInfo/findStuTeacherContact": {
                JsonObject record = db.find("stuInfos", "identityNo", r.p("identityNo").trim());
                JsonObject area = record == null ? null : db.find("areas", "id", s(record, "areaId"));
                String school = record == null ? "7" : s(record, "schoolId");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : db.all("users", "userType", "25")) {
                    if (s(t, "schoolId").equals(school)) {
                        JsonObject row = Store.pick(t, "id", "phone");
                        boolean head = area != null && s(area, "teacherId").equals(s(t, "id"));
                        row.addProperty("name", (head ? "班主任：" : "招生老师：") + s(t, "name"));
                        out.add(head ? 0 : out.size(), row);
                    }
                }
                return SchoolServer.array(out);
            }
            case "stuInfo/findStuInfoByTeacher": {
                JsonObject teacher = r.teacher();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject record : db.table("stuInfos")) {
                    if (s(record, "schoolId").equals(s(teacher, "schoolId")) && !s(record, "areaId").isEmpty()
                            && s(record, "name").contains(r.p("name").trim())) {
                        rows.add(record);
                    }
                }
                List<JsonObject> page = r.page(rows, 1);
                JsonArray list = new JsonArray();
                int index = r.p("pageNo").isEmpty() ? 0 : (Integer.parseInt(r.p("pageNo")) - 1) * r.pageSize();
                for (JsonObject record : page) {
                    JsonObject row = Store.pick(record, "id", "identityNo", "name", "sex", "state", "isReport",
                            "isFreeTuition", "isFinancialAid");
                    row.add("area", area(db, record));
                    row.addProperty("index", String.valueOf(++index));
                    list.add(row);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("count", rows.size());
                return out;
            }
            case "stuInfo/updateState":
                return mark(r, "state", r.p("state"), "[23]");
            case "stuInfo/updateIsReport":
                return mark(r, "isReport", r.p("isReport"), "[01]");
            case "stuInfo/updateFreeTuition":
                return mark(r, "isFreeTuition", r.p("isFreeTuition"), "[01]");
            case "stuInfo/updateFinancialAid":
                return mark(r, "isFinancialAid", r.p("isFinancialAid"), "[01]");
            case "area/getAreaByParentId": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : db.all("areas", "parentId", r.p("parenetId"))) {
                    if (r.p("type").isEmpty() || s(a, "type").equals(r.p("type"))) {
                        out.add(Store.pick(a, "id", "name", "parentId", "type"));
                    }
                }
                return SchoolServer.array(out);
            }
            case "dict/list": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject d : db.all("dict", "type", r.p("type").isEmpty() ? "hospital" : r.p("type"))) {
                    if (s(d, "name").contains(r.p("name").trim())) {
                        out.add(Store.pick(d, "name", "value"));
                    }
                }
                return SchoolServer.array(out);
            }
            default:
                throw SchoolServer.unknown(r);
        }
    }

    /** The enrolment form: creates the record of the ID number, or changes it. */
    private static JsonElement save(Req r) throws Req.Refusal {
        Store db = r.db;
        String identityNo = r.need("identityNo", "请输入身份证号码");
        if (!identityNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Req.Refusal(Req.REFUSED, "请输入正确的身份证号码");
        }
        r.need("name", "请输入姓名");
        JsonObject user = r.optUser();
        JsonObject record = db.find("stuInfos", "identityNo", identityNo);
        if (record != null && user != null && !s(record, "userId").isEmpty() && !s(record, "userId").equals(s(user, "id"))
                && !s(user, "userType").equals("25")) {
            throw new Req.Refusal(Req.REFUSED, "该身份证号已被其他账号报名");
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("state", "0");
            record.addProperty("isReservation", "0");
            record.addProperty("createDate", Store.now());
            db.insert("stuInfos", record);
            step(db, record, "1", "");
        }
        if (user != null && s(record, "userId").isEmpty() && !s(user, "userType").equals("25")) {
            record.addProperty("userId", s(user, "id"));
            if (s(user, "identityNo").isEmpty()) {
                user.addProperty("identityNo", identityNo);
            }
        }
        fill(r, record, false);
        return out(db, record);
    }

    /** The interview choice: online "1" (with WeChat and QQ) or "0" offline. */
    private static JsonElement book(Req r) throws Req.Refusal {
        JsonObject record = r.db.find("stuInfos", "identityNo", r.need("identityNo", "请输入身份证号码"));
        if (record == null) {
            throw new Req.Refusal(Req.REFUSED, "暂无该身份证报名记录");
        }
        String online = r.p("online").equals("1") ? "1" : "0";
        if (online.equals("1") && r.p("weixin").trim().isEmpty() && r.p("qq").trim().isEmpty()) {
            throw new Req.Refusal(Req.REFUSED, "请填写微信或QQ");
        }
        record.addProperty("isReservation", "1");
        record.addProperty("online", online);
        record.addProperty("weixin", r.p("weixin").trim());
        record.addProperty("qq", r.p("qq").trim());
        record.addProperty("updateDate", Store.now());
        step(r.db, record, "8", online);
        return out(r.db, record);
    }

    /** A teacher sets one flag of a record. */
    private static JsonElement mark(Req r, String key, String value, String allowed) throws Req.Refusal {
        JsonObject teacher = r.teacher();
        JsonObject record = r.db.find("stuInfos", "id", r.need("id", "请选择学生"));
        if (record == null || !s(record, "schoolId").equals(s(teacher, "schoolId"))) {
            throw new Req.Refusal(Req.REFUSED, "未查询到学生信息");
        }
        if (!value.matches(allowed)) {
            throw new Req.Refusal(Req.REFUSED, "参数错误");
        }
        record.addProperty(key, value);
        record.addProperty("updateDate", Store.now());
        return out(r.db, record);
    }

    /**
     * Copies the sent fields into the record; areaId picks the specialty, guardian the guardians.
     * With keepStored, a field sent empty leaves the stored value (an update sends "" for what its form does not show).
     */
    private static void fill(Req r, JsonObject record, boolean keepStored) throws Req.Refusal {
        for (String key : FIELDS) {
            if (r.has(key) && !(keepStored && r.p(key).trim().isEmpty())) {
                record.addProperty(key, r.p(key).trim());
            }
        }
        if (!r.p("areaId").isEmpty()) {
            JsonObject area = r.db.find("areas", "id", r.p("areaId"));
            if (area == null) {
                throw new Req.Refusal(Req.REFUSED, "专业不存在");
            }
            record.addProperty("areaId", s(area, "id"));
            record.addProperty("schoolId", r.db.areaSchool(area));
        }
        if (r.has("guardian")) {
            JsonArray guardians = new JsonArray();
            String text = r.p("guardian").trim();
            if (!text.isEmpty()) {
                try {
                    for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
                        JsonObject g = Store.pick(e.getAsJsonObject(), "name", "pid", "relationship", "phone");
                        g.addProperty("id", r.db.newId());
                        g.addProperty("stuinfoId", s(record, "id"));
                        guardians.add(g);
                    }
                } catch (JsonSyntaxException | IllegalStateException e) {
                    throw new Req.Refusal(Req.REFUSED, "监护人信息格式不正确");
                }
            }
            record.add("stuinfoGuardian", guardians);
        }
        record.addProperty("updateDate", Store.now());
    }

    private static void step(Store db, JsonObject record, String state, String remarks) {
        JsonObject step = new JsonObject();
        step.addProperty("stuInfoId", s(record, "id"));
        step.addProperty("state", state);
        step.addProperty("remarks", remarks);
        step.addProperty("createBy", Store.now());
        db.insert("signups", step);
    }

    /** The record of the account: by its owner, or by the account's ID number. */
    private static JsonObject own(Store db, JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject record = db.find("stuInfos", "userId", s(user, "id"));
        if (record == null && !s(user, "identityNo").isEmpty()) {
            record = db.find("stuInfos", "identityNo", s(user, "identityNo"));
        }
        return record;
    }

    private static JsonObject area(Store db, JsonObject record) {
        JsonObject area = db.find("areas", "id", s(record, "areaId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", s(area, "id"));
        // From the school down, "school|department|specialty": the app shows the second and third parts.
        JsonObject school = db.find("areas", "id", db.areaSchool(area));
        out.addProperty("fullName", area == null ? "" : s(school, "name") + "|" + db.areaFullName(area));
        out.addProperty("parentId", s(area, "parentId"));
        out.addProperty("type", s(area, "type"));
        return out;
    }

    /** The record as the app's StuInfo bean reads it: every text field present. */
    private static JsonObject out(Store db, JsonObject record) {
        JsonObject out = Store.pick(record, FIELDS);
        for (String key : new String[]{"id", "state", "isReservation", "updateDate", "createDate", "isReport",
                "isFreeTuition", "isFinancialAid", "weixin", "qq"}) {
            out.addProperty(key, s(record, key));
        }
        if (s(record, "isReservation").isEmpty()) {
            out.addProperty("isReservation", "0");
        }
        out.add("area", area(db, record));
        out.add("stuinfoGuardian", record.has("stuinfoGuardian") ? record.get("stuinfoGuardian") : new JsonArray());
        return out;
    }
}
