// Stand-in for the school's server (test host only): one request: its form or multipart body, token and paging.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school's server: one request, with its form fields and uploaded files.
 */
final class Req {

    /** A refusal: answered as {"code":code,"msg":msg}. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded part of a multipart body. */
    static final class Upload {
        final String fileName;
        final String type;
        final byte[] bytes;

        Upload(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final int NOT_LOGGED_IN = 102;
    static final int REFUSED = 101;
    static final int WRONG_PASSWORD = 103;

    final Store db;
    final String path;
    /** the part of the path after ".../interfaces/" */
    final String action;
    /** the host the request named, with its port if any */
    final String host;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();

    Req(Store db, String path, String action, String host, String query, String contentType, byte[] body) {
        this.db = db;
        this.path = path;
        this.action = action;
        this.host = host;
        parseForm(query);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The field's value, or "" when it was not sent. */
    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The value, refused with the message when empty. */
    String need(String name, String msg) throws Refusal {
        String v = p(name).trim();
        if (v.isEmpty()) {
            throw new Refusal(REFUSED, msg);
        }
        return v;
    }

    /** The signed-in account of the request's token. */
    JsonObject user() throws Refusal {
        JsonObject u = optUser();
        if (u == null) {
            throw new Refusal(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    JsonObject optUser() {
        return db.userByToken(p("token"));
    }

    JsonObject teacher() throws Refusal {
        JsonObject u = user();
        if (!Store.s(u, "userType").equals("25")) {
            throw new Refusal(REFUSED, "当前账户无权限操作");
        }
        return u;
    }

    /**
     * The page asked for (pageNo or pageNum, and pageSize, 20 by default), or the whole list when
     * no page was asked for. firstPage is the number the app's screens give the first page: most
     * count from 0, the teacher's lists from 1.
     */
    <T> List<T> page(List<T> rows, int firstPage) {
        String no = has("pageNo") ? p("pageNo") : p("pageNum");
        if (no.isEmpty()) {
            return rows;
        }
        return slice(rows, Integer.parseInt(no) - firstPage, pageSize());
    }

    int pageSize() {
        return p("pageSize").isEmpty() ? 20 : Integer.parseInt(p("pageSize"));
    }

    /** Rows of page index (from 0) of the given size. */
    static <T> List<T> slice(List<T> rows, int index, int size) {
        int from = Math.max(0, Math.min(rows.size(), index * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** {"list":[...],"pageNo":..,"pageSize":..,"count":..} of the page asked for. */
    JsonObject listPage(List<JsonObject> rows, int firstPage) {
        List<JsonObject> page = page(rows, firstPage);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject row : page) {
            list.add(row);
        }
        out.add("list", list);
        out.addProperty("pageNo", p("pageNo").isEmpty() ? firstPage : Integer.parseInt(p("pageNo")));
        out.addProperty("pageSize", pageSize());
        out.addProperty("count", rows.size());
        return out;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(decode(key), decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body: text parts become fields, file parts uploads. */
    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundaryText = contentType.substring(b + 9).replace("\"", "");
        if (boundaryText.contains(";")) {
            boundaryText = boundaryText.substring(0, boundaryText.indexOf(';'));
        }
        byte[] boundary = ("--" + boundaryText.trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the boundary
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.put(name, new Upload(fileName, type, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
