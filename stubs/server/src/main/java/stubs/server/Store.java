// Stand-in for the school's server (test host only): the in-memory data loaded from seed.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for the school's server: the data it keeps in memory. Everything starts from the seed
 * file beside these classes and lives only as long as the server; nothing is saved.
 * Rows are JSON objects whose keys are the field names the app's beans read.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** login token -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** phone -> last SMS code sent to it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** ticket of user/checkcode -> phone */
    final Map<String, String> tickets = new HashMap<>();
    /** path -> uploaded bytes, and path -> their content type */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** path -> {title, body} of the static web pages */
    final JsonObject pages;
    final JsonObject version;
    final Random random = new Random();
    private long nextId = 1000;

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubs/server/seed.json is not on the class path");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        seed.remove("_comment");
        pages = seed.remove("pages").getAsJsonObject();
        version = seed.remove("version").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
        for (JsonObject u : table("users")) {
            if (u.has("token")) {
                tokens.put(s(u, "token"), s(u, "id"));
                u.remove("token");
            }
        }
        // Notices sent to everyone reach every account; readBy lists who has opened them already.
        for (JsonObject n : table("notices")) {
            JsonArray to = n.has("receivers") ? n.remove("receivers").getAsJsonArray() : null;
            JsonArray readBy = n.has("readBy") ? n.remove("readBy").getAsJsonArray() : new JsonArray();
            for (JsonObject u : table("users")) {
                String uid = s(u, "id");
                if (to == null || to.contains(new JsonPrimitive(uid))) {
                    JsonObject r = addReceipt(s(n, "id"), uid);
                    if (readBy.contains(new JsonPrimitive(uid))) {
                        r.addProperty("readFlag", "0");
                    }
                }
            }
        }
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of the table whose key holds the value, or null. */
    JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (s(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    JsonObject addReceipt(String noticeId, String userId) {
        JsonObject r = new JsonObject();
        r.addProperty("noticeId", noticeId);
        r.addProperty("userId", userId);
        r.addProperty("readFlag", "1");
        return insert("receipts", r);
    }

    /** A new account; it also receives the notices that were sent to everyone. */
    JsonObject addUser(String phone, String password, String name, String userType, String schoolId) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("name", name);
        u.addProperty("userType", userType);
        u.addProperty("schoolId", schoolId);
        u.addProperty("createDate", now());
        insert("users", u);
        for (JsonObject n : table("notices")) {
            if (Boolean.TRUE.equals(bool(n, "toAll"))) {
                addReceipt(s(n, "id"), s(u, "id"));
            }
        }
        return u;
    }

    String login(JsonObject user) {
        String token = newToken();
        tokens.put(token, s(user, "id"));
        return token;
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Sends a 4 to 6 digit code to the phone: the stand-in for the SMS gateway writes it to its log. */
    String sendSms(String phone, String purpose) {
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        System.out.println("[SchoolServer SMS] to " + phone + " (" + purpose + "): 验证码 " + code);
        return code.toString();
    }

    /** True and the code used up when it is the last one sent to the phone. */
    boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code.trim())) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** "a|b|c": the names from below the school root down to the node. */
    String areaFullName(JsonObject area) {
        StringBuilder name = new StringBuilder();
        while (area != null && !s(area, "type").equals("5")) {
            name.insert(0, name.length() == 0 ? s(area, "name") : s(area, "name") + "|");
            area = find("areas", "id", s(area, "parentId"));
        }
        return name.toString();
    }

    /** The school (root of the tree) an area belongs to, or "". */
    String areaSchool(JsonObject area) {
        while (area != null && !s(area, "type").equals("5")) {
            area = find("areas", "id", s(area, "parentId"));
        }
        return area == null ? "" : s(area, "id");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : null;
    }

    static int num(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** A new object with the given keys copied as strings ("" where missing). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, s(src, key));
        }
        return out;
    }

    /** Sorts by the time key, newest first; rows of the same second keep the later-added first. */
    static void newestFirst(List<JsonObject> rows, String key) {
        Collections.reverse(rows);
        rows.sort((a, b) -> s(b, key).compareTo(s(a, key)));
    }

    /** The toneless pinyin of a name, as the lists' firstLetter: "陈晨" gives "chenchen". */
    static String pinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not with this format
            }
            out.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
