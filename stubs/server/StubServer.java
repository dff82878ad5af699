// Stand-in for the app's server (which can't be had here): a small in-process HTTP server on
// localhost that answers the endpoints the app calls, computed from data.json and what it stored.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {

    /** Form params of each /index/addGIOMsg request, in order. */
    public final List<Map<String, String>> gioBindings = Collections.synchronizedList(new ArrayList<>());

    /** Stored play positions, keyed uid|type|courseid|code; each value holds lastposition, unitid, unitname. */
    private final Map<String, Map<String, String>> positions = new ConcurrentHashMap<>();

    private final JsonObject data;
    private final HttpServer server;

    private StubServer(JsonObject data, HttpServer server) {
        this.data = data;
        this.server = server;
    }

    public static StubServer start() throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Path.of("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubServer stub = new StubServer(data, http);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return stub;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", placeholderPng());
                return;
            }
            Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer = answer(path, p);
            if (answer == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/exam/findCourseList": {
                JsonObject c = category(p.get("categoryId"));
                if (c == null || !c.has("courseList")) {
                    return error(1, "该分类没有课程");
                }
                JsonObject out = ok();
                for (String k : new String[] {"categoryId", "templateId", "isShowUnit", "courseList", "appTabbarList"}) {
                    out.add(k, c.get(k));
                }
                return out;
            }
            case "/exam/findUserInterestCourse": {
                if (user(p.get("uid")) == null) {
                    return error(1, "用户不存在");
                }
                JsonObject c = category("8");
                JsonObject exam = new JsonObject();
                exam.add("categoryId", c.get("categoryId"));
                exam.add("templateId", c.get("templateId"));
                exam.add("courseList", c.get("courseList"));
                JsonObject out = ok();
                out.add("interestExam", exam);
                out.add("appTabbarList", c.get("appTabbarList"));
                out.add("isShowUnit", c.get("isShowUnit"));
                return out;
            }
            case "/exam/findClassTabbar": {
                JsonObject c = category(p.get("categoryId"));
                if (c == null) {
                    return error(1, "分类不存在");
                }
                JsonObject out = ok();
                out.add("isShow", c.get("isShow"));
                if ("8".equals(p.get("type"))) {
                    out.add("redDot", c.get("redDot"));
                }
                return out;
            }
            case "/userInfo/getAdList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (str(ad, "type").equals(p.get("type"))
                            && str(ad, "categoryid").equals(p.get("categoryid"))
                            && (p.get("courseid") == null || str(ad, "courseid").equals(p.get("courseid")))) {
                        JsonObject copy = ad.deepCopy();
                        copy.addProperty("img", url() + str(ad, "img"));
                        list.add(copy);
                    }
                }
                JsonObject out = ok();
                out.add("list", list);
                return out;
            }
            case "/userInfo/checkUserOnline": {
                JsonObject u = user(p.get("uid"));
                if (u == null) {
                    return error(1, "用户不存在");
                }
                if (!str(u, "sessionid").equals(p.get("sessionid"))) {
                    return error(10005, "账号已在别处登录");
                }
                return ok();
            }
            case "/live/getvideocodebychannelnumber_v2": {
                for (JsonElement e : data.getAsJsonArray("channels")) {
                    JsonObject ch = e.getAsJsonObject();
                    if (str(ch, "channelnumber").equals(p.get("channelnumber"))) {
                        JsonObject out = ok();
                        for (String k : new String[] {"livesource", "livetype", "videocode", "state", "channelnumber"}) {
                            out.add(k, ch.get(k));
                        }
                        out.addProperty("definition", p.get("definition"));
                        return out;
                    }
                }
                return error(1, "直播间不存在");
            }
            case "/video/setLastPlayPosition":
            case "/live/setlastplayposition": {
                Map<String, String> entry = new HashMap<>();
                entry.put("lastposition", p.get("lastposition"));
                entry.put("unitid", p.get("unitid"));
                entry.put("unitname", p.get("unitname"));
                positions.put(positionKey(p), entry);
                return ok();
            }
            case "/live/getlastplayposition": {
                Map<String, String> entry = positions.get(positionKey(p));
                if (entry == null) {
                    return error(1, "没有播放记录");
                }
                JsonObject out = ok();
                out.addProperty("lastposition", number(entry.get("lastposition")));
                out.addProperty("unitid", number(entry.get("unitid")));
                return out;
            }
            case "/video/isEvaluateAuditionClass": {
                for (JsonElement e : data.getAsJsonArray("evaluated")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (str(ev, "courseId").equals(p.get("CourseId")) && str(ev, "vid").equals(p.get("vid"))) {
                        return ok();
                    }
                }
                return error(1, "尚未评价");
            }
            case "/index/addGIOMsg":
                gioBindings.add(p);
                return ok();
            default:
                return null;
        }
    }

    private JsonObject category(String id) {
        JsonObject cats = data.getAsJsonObject("categories");
        return id != null && cats.has(id) ? cats.getAsJsonObject(id) : null;
    }

    private JsonObject user(String uid) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String positionKey(Map<String, String> p) {
        return p.get("uid") + "|" + p.get("type") + "|" + p.get("courseid") + "|" + p.get("code");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3F, 0x8F, 0xD0));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
