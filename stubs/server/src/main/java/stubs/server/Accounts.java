// Stand-in for the school's server (test host only): accounts, tokens, SMS codes, schools, the address book, banners, feedback and uploads.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: accounts, SMS codes, tokens, the home page banners,
 * feedback, uploads and the school list (system/*, user/*, common/*, school/*).
 */
final class Accounts {

    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final String TEMPLATE_REGISTER = "SMS_155615050";
    private static final String TEMPLATE_PASSWORD = "SMS_155615049";

    private Accounts() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        switch (r.action) {
            case "system/login": {
                JsonObject u = db.find("users", "phone", r.need("loginName", "请输入手机号"));
                if (u == null) {
                    throw new Req.Refusal(Req.REFUSED, "用户未注册");
                }
                if (!s(u, "password").equals(r.p("password"))) {
                    throw new Req.Refusal(Req.REFUSED, "账号或密码错误");
                }
                return SchoolServer.text(db.login(u));
            }
            case "system/createAuthCode":
            case "user/checkcode": {
                String phone = phone(r);
                String purpose = r.action.equals("user/checkcode")
                        ? (r.p("type").equals("2") ? TEMPLATE_PASSWORD : TEMPLATE_REGISTER) : r.p("templateCode").trim();
                boolean registered = db.find("users", "phone", phone) != null;
                if (purpose.equals(TEMPLATE_REGISTER) && registered) {
                    throw new Req.Refusal(Req.REFUSED, "该手机号已注册");
                }
                if (purpose.equals(TEMPLATE_PASSWORD) && !registered) {
                    throw new Req.Refusal(Req.REFUSED, "用户未注册");
                }
                db.sendSms(phone, purpose);
                if (r.action.equals("user/checkcode")) {
                    // The ticket names the phone in the fast register and reset steps.
                    String ticket = db.newToken();
                    db.tickets.put(ticket, phone);
                    return SchoolServer.text(ticket);
                }
                return SchoolServer.text("");
            }
            case "system/getAppVersion":
            case "update":
                return db.version;
            case "system/logOut": {
                JsonObject u = r.optUser();
                if (u != null) {
                    u.addProperty("deviceID", "");
                }
                db.tokens.remove(r.p("token"));
                return SchoolServer.text("");
            }
            case "user/register": {
                String phone = phone(r);
                String name = r.need("name", "请输入姓名");
                String password = password(r, "password");
                if (db.find("users", "phone", phone) != null) {
                    throw new Req.Refusal(Req.REFUSED, "该手机号已注册");
                }
                code(r, phone, "authCode");
                String type = r.p("userType").isEmpty() ? "6" : r.p("userType");
                String school = r.p("schoolId").isEmpty() ? "7" : r.p("schoolId");
                return SchoolServer.text(db.login(db.addUser(phone, password, name, type, school)));
            }
            case "user/fastregister": {
                String phone = ticket(r);
                String password = password(r, "pwd");
                if (db.find("users", "phone", phone) != null) {
                    throw new Req.Refusal(Req.REFUSED, "该手机号已注册");
                }
                code(r, phone, "code");
                JsonObject u = db.addUser(phone, password, r.p("name").isEmpty() ? phone : r.p("name"), "6", "7");
                u.addProperty("identityNo", r.p("idNo"));
                db.tickets.values().remove(phone);
                return SchoolServer.text(db.login(u));
            }
            case "user/updatePassword":
            case "user/resetpwd": {
                boolean reset = r.action.equals("user/resetpwd");
                String phone = reset ? ticket(r) : phone(r);
                JsonObject u = db.find("users", "phone", phone);
                if (u == null) {
                    throw new Req.Refusal(Req.REFUSED, "用户未注册");
                }
                String password = password(r, reset ? "pwd" : "password");
                code(r, phone, reset ? "code" : "authCode");
                u.addProperty("password", password);
                return SchoolServer.text("");
            }
            case "user/getUserInfo":
            case "user/userInfo":
                return userInfo(db, r.user());
            case "user/editUser":
            case "user/modifyinfo":
            case "user/modifyUserHeadPic": {
                JsonObject u = r.user();
                copy(r, u, "name", "name");
                copy(r, u, "nickName", "name");
                copy(r, u, "sex", "sex");
                copy(r, u, "photo", "photo");
                copy(r, u, "headPicUrl", "photo");
                copy(r, u, "street", "street");
                copy(r, u, "provinceId", "provinceId");
                copy(r, u, "cityId", "cityId");
                return userInfo(db, u);
            }
            case "user/updateUser":
                return updateUser(r);
            case "user/updateUserType": {
                JsonObject u = r.user();
                String type = r.need("userType", "请选择身份");
                if (!type.matches("[12346]")) {
                    throw new Req.Refusal(Req.REFUSED, "身份不正确");
                }
                u.addProperty("userType", type);
                return userInfo(db, u);
            }
            case "user/getMyChild": {
                JsonObject u = r.user();
                List<JsonObject> kids = new ArrayList<>();
                for (JsonObject kid : children(db, u)) {
                    JsonObject k = Store.pick(kid, "id", "name", "phone", "photo");
                    k.addProperty("className", db.areaFullName(db.find("areas", "id", s(kid, "classId"))));
                    kids.add(k);
                }
                return SchoolServer.array(kids);
            }
            case "user/getTeacher": {
                JsonObject u = r.optUser();
                String school = !r.p("schoolId").isEmpty() ? r.p("schoolId") : u != null ? s(u, "schoolId") : "7";
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : db.all("users", "userType", "25")) {
                    if (s(t, "schoolId").equals(school) && (s(t, "name").contains(r.p("keyWord"))
                            || s(t, "phone").contains(r.p("keyWord")))) {
                        JsonObject row = Store.pick(t, "id", "name", "phone", "phoneTwo");
                        row.addProperty("firstLetter", Store.pinyin(s(t, "name")));
                        out.add(row);
                    }
                }
                return SchoolServer.array(out);
            }
            case "common/feedback": {
                JsonObject f = new JsonObject();
                f.addProperty("userId", s(r.optUser(), "id"));
                f.addProperty("suggest", r.need("suggest", "请输入您的意见或建议"));
                f.addProperty("createDate", Store.now());
                db.insert("feedback", f);
                return SchoolServer.text("");
            }
            case "common/saveDeviceID": {
                JsonObject u = r.user();
                u.addProperty("deviceID", r.p("deviceID"));
                u.addProperty("deviceType", r.p("deviceType"));
                return SchoolServer.text("");
            }
            case "common/getFirstPage": {
                String type = r.p("type").isEmpty() ? "1" : r.p("type");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : db.all("banners", "type", type)) {
                    out.add(Store.pick(b, "id", "photo", "openType", "openUrl"));
                }
                return SchoolServer.array(out);
            }
            case "common/uploadFile":
            case "fileupload/payment":
                return upload(r);
            case "school/getSchoolList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject school : r.page(db.table("schools"), 0)) {
                    out.add(Store.pick(school, "id", "name"));
                }
                return SchoolServer.array(out);
            }
            case "share/index": {
                JsonObject share = new JsonObject();
                share.addProperty("userId", s(r.optUser(), "id"));
                share.addProperty("type", r.p("type"));
                share.addProperty("uid", r.p("uid"));
                share.addProperty("createDate", Store.now());
                db.insert("shares", share);
                JsonObject out = new JsonObject();
                out.addProperty("title", "掌上职教城");
                out.addProperty("content", "示例院校掌上职教城");
                out.addProperty("url", "http://app.example/upload/appDownload/appdownload.html?uid=" + r.p("uid"));
                out.addProperty("image", "http://app.example/upload/img/share.png");
                return out;
            }
            default:
                throw SchoolServer.unknown(r);
        }
    }

    /** The account as the app's User bean reads it. */
    static JsonObject userInfo(Store db, JsonObject u) {
        JsonObject out = Store.pick(u, "id", "userType", "name", "phone", "photo", "sex", "identityNo", "schoolId",
                "oneFamilyPhone", "oneFamilyRela", "twoFamilyPhone", "twoFamilyRela", "classId", "stuNo");
        out.addProperty("schoolName", s(db.find("schools", "id", s(u, "schoolId")), "name"));
        // A parent is authorized once a child has named the parent's phone as a family number.
        boolean authorized = !s(u, "userType").equals("3") || !children(db, u).isEmpty();
        out.addProperty("authorizationState", authorized ? "1" : "0");
        return out;
    }

    /** The students who named this account's phone as one of their family numbers. */
    static List<JsonObject> children(Store db, JsonObject parent) {
        List<JsonObject> kids = new ArrayList<>();
        String phone = s(parent, "phone");
        for (JsonObject u : db.table("users")) {
            if (u != parent && (s(u, "oneFamilyPhone").equals(phone) || s(u, "twoFamilyPhone").equals(phone))) {
                kids.add(u);
            }
        }
        return kids;
    }

    private static JsonElement updateUser(Req r) throws Req.Refusal {
        Store db = r.db;
        JsonObject u = r.user();
        String own = s(u, "phone");
        String one = r.p("oneFamilyPhone").trim();
        String two = r.p("twoFamilyPhone").trim();
        for (String[] family : new String[][]{{one, r.p("oneFamilyRela")}, {two, r.p("twoFamilyRela")}}) {
            if (family[0].isEmpty()) {
                continue;
            }
            if (!family[0].matches(PHONE)) {
                throw new Req.Refusal(Req.REFUSED, "亲情号" + family[0] + "格式不正确");
            }
            if (family[0].equals(own)) {
                throw new Req.Refusal(Req.REFUSED, "亲情号不能是本人手机号");
            }
            if (family[1].isEmpty()) {
                throw new Req.Refusal(Req.REFUSED, "请选择亲情号" + family[0] + "关系");
            }
        }
        if (!one.isEmpty() && one.equals(two)) {
            throw new Req.Refusal(Req.REFUSED, "两个亲情号不能相同");
        }
        if (r.has("identityNo")) {
            String identityNo = r.need("identityNo", "请输入身份证号码");
            String name = r.need("name", "请输入姓名");
            JsonObject area = db.find("areas", "id", r.need("classId", "请选择班级"));
            if (area == null || !db.all("areas", "parentId", s(area, "id")).isEmpty()) {
                throw new Req.Refusal(Req.REFUSED, "班级不存在");
            }
            JsonObject other = db.find("users", "identityNo", identityNo);
            if (other != null && other != u) {
                throw new Req.Refusal(Req.REFUSED, "该身份证号已被其他账号使用");
            }
            u.addProperty("identityNo", identityNo);
            u.addProperty("name", name);
            u.addProperty("classId", s(area, "id"));
            if (s(u, "stuNo").isEmpty()) {
                u.addProperty("stuNo", new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date())
                        + String.format(Locale.ROOT, "%04d", Integer.parseInt(s(u, "id"))));
            }
            JsonObject record = db.find("stuInfos", "identityNo", identityNo);
            if (record != null) {
                record.addProperty("userId", s(u, "id"));
            }
        }
        u.addProperty("oneFamilyPhone", one);
        u.addProperty("oneFamilyRela", one.isEmpty() ? "" : r.p("oneFamilyRela"));
        u.addProperty("twoFamilyPhone", two);
        u.addProperty("twoFamilyRela", two.isEmpty() ? "" : r.p("twoFamilyRela"));
        return userInfo(db, u);
    }

    /** Keeps the uploaded "file" and answers the URL it is served at. */
    private static JsonElement upload(Req r) throws Req.Refusal {
        Req.Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new Req.Refusal(Req.REFUSED, "请选择要上传的文件");
        }
        String name = file.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = file.type.startsWith("image/") ? "." + file.type.substring(6).replace("jpeg", "jpg") : "";
        }
        String path = "/upload/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        String type = file.type.equals("application/octet-stream") && ext.matches("\\.(jpg|jpeg|png|gif)")
                ? "image/" + ext.substring(1).replace("jpg", "jpeg") : file.type;
        r.db.files.put(path, file.bytes);
        r.db.fileTypes.put(path, type);
        JsonObject row = new JsonObject();
        row.addProperty("path", path);
        row.addProperty("name", name);
        row.addProperty("size", file.bytes.length);
        row.addProperty("userId", s(r.optUser(), "id"));
        r.db.insert("uploads", row);
        // The private uploads (PrivateUploadGridLayout) keep only the stored name, read after "fileName=".
        String query = r.action.equals("fileupload/payment") ? "?fileName=" + path.substring(path.lastIndexOf('/') + 1) : "";
        return SchoolServer.text("http://" + r.host + path + query);
    }

    private static String phone(Req r) throws Req.Refusal {
        String phone = r.need("phone", "请输入手机号").trim();
        if (!phone.matches(PHONE)) {
            throw new Req.Refusal(Req.REFUSED, "请输入有效的手机号码");
        }
        return phone;
    }

    private static String password(Req r, String key) throws Req.Refusal {
        String password = r.p(key);
        if (password.length() < 6 || password.length() > 20) {
            throw new Req.Refusal(Req.REFUSED, "请输入6-20位的密码");
        }
        return password;
    }

    private static void code(Req r, String phone, String key) throws Req.Refusal {
        if (!r.db.checkSms(phone, r.need(key, "请输入验证码"))) {
            throw new Req.Refusal(Req.REFUSED, "验证码错误");
        }
    }

    private static String ticket(Req r) throws Req.Refusal {
        String phone = r.db.tickets.get(r.p("token"));
        if (phone == null) {
            throw new Req.Refusal(Req.REFUSED, "请先获取验证码");
        }
        return phone;
    }

    private static void copy(Req r, JsonObject u, String param, String key) {
        if (!r.p(param).trim().isEmpty()) {
            u.addProperty(key, r.p(param).trim());
        }
    }
}
