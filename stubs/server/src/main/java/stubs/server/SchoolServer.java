// Stand-in for the school's server (test host only): the HTTP server and its routing.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the school's server. The app reaches it through the JVM's proxy settings
 * (http.proxyHost / http.proxyPort), so every request arrives with its full URL, whatever host it
 * names; the path decides what answers. Interface replies are {"code":100,"data":...,"msg":"..."};
 * refusals carry code 101 (102 when the token is missing or unknown, 103 for a wrong card password,
 * 404 for an unknown path) and
 * a message. It also serves the web pages and pictures the app opens and the files uploaded to it.
 * Run alone with {@code main} (port in args[0], 8089 by default).
 */
public final class SchoolServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/interfaces/";

    private final Object lock = new Object();
    private volatile Store db = new Store();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "school-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer https;
    private Front front;

    private SchoolServer() {
    }

    /**
     * Starts a server on 127.0.0.1 at the port (0 = a free port). The port takes plain http
     * requests and https ones tunnelled through CONNECT (see {@link #trustStore()}).
     */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(Front.serverContext()));
        for (HttpServer side : new HttpServer[]{server.http, server.https}) {
            side.createContext("/", server::handle);
            side.setExecutor(server.pool);
            side.start();
        }
        server.front = new Front(port, server.http.getAddress().getPort(), server.https.getAddress().getPort(), server.pool);
        return server;
    }

    /**
     * Path of a PKCS12 trust store (password "changeit") with the certificate of the https side:
     * the value for javax.net.ssl.trustStore.
     */
    public static String trustStore() throws IOException {
        return Front.trustStore();
    }

    public int port() {
        return front.port();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** Drops everything written since the start: the data is the seed's again. */
    public void reset() {
        Store fresh = new Store();
        synchronized (lock) {
            db = fresh;
        }
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return db.smsCodes.get(phone);
        }
    }

    /** The rows of one table as JSON text (users, cards, notices, feedback, ...), to check writes. */
    public String dump(String table) {
        synchronized (lock) {
            return GSON.toJson(db.table(table));
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("SchoolServer listening on 127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getRawAuthority()
                    : ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            int api = path.indexOf(API);
            String action = api >= 0 ? path.substring(api + API.length())
                    : path.equals("/new/car/carParam") ? "car/carParam" : null;
            Req req = new Req(db, path, action, host == null ? "localhost" : host, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (action != null) {
                answer(ex, req);
            } else {
                content(ex, req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", reply(500, null, "服务器错误").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Req req) throws IOException {
        String text;
        int status = 200;
        try {
            JsonElement data;
            synchronized (lock) {
                data = route(req);
            }
            text = reply(100, data, "操作成功");
        } catch (Req.Refusal r) {
            text = reply(r.code, null, r.getMessage());
            status = r.code == 404 ? 404 : 200;
        } catch (NumberFormatException e) {
            text = reply(Req.REFUSED, null, "参数错误");
        }
        send(ex, status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String reply(int code, JsonElement data, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        if (data != null) {
            out.add("data", data);
        }
        out.addProperty("msg", msg);
        return GSON.toJson(out);
    }

    private JsonElement route(Req r) throws Req.Refusal {
        String group = r.action.contains("/") ? r.action.substring(0, r.action.indexOf('/')) : r.action;
        switch (group) {
            case "system":
            case "user":
            case "common":
            case "school":
            case "update":
            case "share":
            case "fileupload":
                return Accounts.handle(r);
            case "oneCard":
            case "tradePay":
            case "tenPay":
                return Cards.handle(r);
            case "notify":
            case "article":
            case "home":
                return Notices.handle(r);
            case "stuInfo":
            case "area":
            case "dict":
                return Enrolment.handle(r);
            case "activity":
            case "aiactivity":
                return Contests.handle(r);
            case "car":
            case "quote":
                return Cars.handle(r);
            default:
                throw unknown(r);
        }
    }

    static Req.Refusal unknown(Req r) {
        return new Req.Refusal(404, "接口不存在：" + r.action);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        return out;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    // ---------------------------------------------------------------- web pages, pictures, files

    private void content(HttpExchange ex, Req req) throws IOException {
        String path = req.path;
        byte[] file;
        String type;
        synchronized (lock) {
            file = req.db.files.get(path);
            type = req.db.fileTypes.get(path);
        }
        if (file != null) {
            send(ex, 200, type, file);
            return;
        }
        String html;
        synchronized (lock) {
            html = page(req);
        }
        if (html != null) {
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.toLowerCase().matches(".*\\.(png|jpe?g|gif).*")) {
            send(ex, 200, "image/png", picture(path));
        } else {
            send(ex, 404, "text/html;charset=utf-8", html("页面不存在", "<p>" + path + "</p>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The HTML of an article, a notice or a static page, or null. */
    private String page(Req req) {
        String path = req.path;
        if (path.matches("/article/\\d+\\.html")) {
            JsonObject a = req.db.find("articles", "id", path.replaceAll("\\D", ""));
            if (a == null) {
                return null;
            }
            String pic = Store.s(a, "image").isEmpty() ? "" : "<img src=\"" + Store.s(a, "image") + "\" width=\"100%\"/>";
            return html(Store.s(a, "title"), "<p class=\"from\">" + Store.s(a, "copyfrom") + " " + Store.s(a, "createDate")
                    + "</p>" + pic + "<p>" + Store.s(a, "content") + "</p>");
        }
        if (path.matches("/notice/\\d+\\.html")) {
            JsonObject n = req.db.find("notices", "id", path.replaceAll("\\D", ""));
            if (n == null) {
                return null;
            }
            // Opening the page of a received notice marks it read.
            JsonObject receipt = req.db.find("receipts", "id", req.p("r"));
            if (receipt != null && Store.s(receipt, "noticeId").equals(Store.s(n, "id"))) {
                receipt.addProperty("readFlag", "0");
            }
            StringBuilder pics = new StringBuilder();
            if (n.has("images")) {
                for (JsonElement url : n.getAsJsonArray("images")) {
                    pics.append("<img src=\"").append(url.getAsString()).append("\" width=\"100%\"/>");
                }
            }
            return html(Store.s(n, "title"), "<p class=\"from\">" + Store.s(n, "createDate") + "</p><p>"
                    + Store.s(n, "content") + "</p>" + pics);
        }
        JsonObject page = req.db.pages.has(path) ? req.db.pages.getAsJsonObject(path) : null;
        return page == null ? null : html(Store.s(page, "title"), Store.s(page, "body"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    /** A small picture whose colour follows its name, for the image URLs the data names. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 160, 100);
        g.setColor(Color.WHITE);
        g.fillOval(55, 25, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
