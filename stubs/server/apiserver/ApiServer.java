// Stand-in for the app's content server (the real one can't be had): answers ApiService's paths from catalog.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 内容服务替身：每个回答都由 catalog.json 和请求算出，返回的地址都取自请求的 Host 头（指向本机）。
 */
public class ApiServer {

    // 首页每个版块最多展示的条数，更多的看"更多"列表
    private static final int SECTION_SIZE = 6;
    // 每个 m3u8 的分片数
    private static final int SEGMENTS = 3;

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static JsonObject catalog;

    /**
     * 在 127.0.0.1 上启动（port 为 0 时取空闲端口），返回端口；已启动则返回当前端口。
     */
    public static synchronized int start(int port) {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("/catalog.json"), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer: http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
            switch (path) {
                case "/api/app/config":
                    json(ex, 200, ok(config(base, ex.getRequestHeaders().getFirst("appVersion"))));
                    return;
                case "/api/home/category/list":
                    json(ex, 200, ok(catalog.get("categories")));
                    return;
                case "/api/home/category/detail":
                    json(ex, 200, categoryDetail(base, intParam(q, "typeId", 0)));
                    return;
                case "/api/home/detail/list":
                    json(ex, 200, ok(page(base, withTag(q.get("typeExtendId")), q, 15)));
                    return;
                case "/api/vod/search":
                    json(ex, 200, ok(page(base, nameContains(q.getOrDefault("name", "")), q, 15)));
                    return;
                case "/api/vod/rank":
                    json(ex, 200, rank(base, q));
                    return;
                case "/api/vod/detail":
                    json(ex, 200, vodDetail(base, q.get("vodId")));
                    return;
                default:
                    break;
            }
            String[] parts = path.split("/");
            if (path.startsWith("/pic/") && parts.length == 3) {
                picture(ex, parts[2]);
            } else if (path.startsWith("/play/")) {
                play(ex, base, parts);
            } else if (path.startsWith("/page/") && parts.length == 3 && pages().has(parts[2])) {
                String text = pages().get(parts[2]).getAsString();
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + text
                        + "</title></head><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, 404, error(404, "接口不存在"));
            }
        } catch (RuntimeException e) {
            json(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---------------- 接口 ----------------

    /**
     * 配置：广告、消息、链接；比较最新版本与请求头 appVersion 得出是否更新，低于 minVersion 则强制更新。
     */
    private static JsonObject config(String base, String version) {
        JsonObject app = catalog.getAsJsonObject("app");
        JsonObject update = new JsonObject();
        update.addProperty("isUpdate", compareVersion(app.get("latestVersion").getAsString(), version) > 0);
        update.addProperty("updateDesc", app.get("updateDesc").getAsString());
        update.addProperty("forceUpdate", compareVersion(app.get("minVersion").getAsString(), version) > 0);

        JsonObject message = new JsonObject();
        message.addProperty("shareUrl", base + "page/share");
        message.addProperty("qq", base + "page/qq");
        message.add("notice", app.get("notice"));

        JsonObject iosConfig = new JsonObject();
        iosConfig.addProperty("androidDownload", base + "page/download");
        iosConfig.addProperty("privacy", base + "page/privacy");

        JsonObject data = new JsonObject();
        data.add("update", update);
        data.add("ads", app.get("ads"));
        data.add("message", message);
        data.add("iosConfig", iosConfig);
        return data;
    }

    /**
     * 分类的版块：先是 typeExtendId 为 "banner" 的轮播（有轮播图的视频），再按 catalog 的 sections 顺序，
     * 每个版块是带该 typeExtendId 标签的视频；typeExtendId 为空的版块是本分类总榜前几名。推荐（typeId 1）含全部视频。
     */
    private static JsonObject categoryDetail(String base, int typeId) {
        boolean found = false;
        for (JsonElement c : catalog.getAsJsonArray("categories")) {
            found |= c.getAsJsonObject().get("typeId").getAsInt() == typeId;
        }
        if (!found) {
            return error(404, "分类不存在");
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject vod : vods()) {
            if (typeId == 1 || vod.get("typeId").getAsInt() == typeId) {
                own.add(vod);
            }
        }
        List<JsonObject> banner = new ArrayList<>();
        for (JsonObject vod : own) {
            if (vod.has("slide") && vod.get("slide").getAsBoolean()) {
                banner.add(vod);
            }
        }
        JsonArray sections = new JsonArray();
        sections.add(section(base, "轮播", "banner", banner));
        for (JsonElement e : catalog.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("typeId").getAsInt() != typeId) {
                continue;
            }
            String extendId = s.get("typeExtendId").getAsString();
            List<JsonObject> list = extendId.isEmpty() ? byHits(own, "ALL_TIMES") : withTag(extendId);
            sections.add(section(base, s.get("typeName").getAsString(), extendId, list.subList(0, Math.min(SECTION_SIZE, list.size()))));
        }
        return ok(sections);
    }

    /**
     * 排行：按 period（DAYS、WEEK、MONTH、ALL_TIMES）的点击量从高到低，分页，默认每页 10 条。
     */
    private static JsonObject rank(String base, Map<String, String> q) {
        String period = q.get("period");
        if (period == null || !vods().get(0).getAsJsonObject("hits").has(period)) {
            return error(400, "period 参数错误");
        }
        return ok(page(base, byHits(vods(), period), q, 10));
    }

    /**
     * 详情：每个播放源的每一集指向本服务生成的 m3u8。
     */
    private static JsonObject vodDetail(String base, String vodId) {
        JsonObject vod = findVod(vodId);
        if (vod == null) {
            return error(404, "视频不存在");
        }
        JsonObject data = summary(base, vod);
        JsonArray sources = new JsonArray();
        int s = 0;
        for (Map.Entry<String, JsonElement> entry : vod.getAsJsonObject("sources").entrySet()) {
            JsonArray episodes = new JsonArray();
            for (int i = 1; i <= entry.getValue().getAsInt(); i++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("name", "第" + i + "课");
                episode.addProperty("url", base + "play/" + vod.get("vodId").getAsInt() + "/" + s + "/" + i + ".m3u8");
                episodes.add(episode);
            }
            JsonObject source = new JsonObject();
            source.addProperty("name", entry.getKey());
            source.add("episodes", episodes);
            sources.add(source);
            s++;
        }
        data.add("sources", sources);
        return ok(data);
    }

    // ---------------- 媒体与图片 ----------------

    /**
     * /play/{vodId}/{源}/{集}.m3u8 是播放列表，/play/{vodId}/{源}/{集}/{n}.ts 是它的分片。
     */
    private static void play(HttpExchange ex, String base, String[] parts) throws IOException {
        JsonObject vod = parts.length >= 5 ? findVod(parts[2]) : null;
        String last = parts[parts.length - 1];
        if (vod == null || !episodeExists(vod, parts[3], parts.length == 5 ? last.replace(".m3u8", "") : parts[4])) {
            json(ex, 404, error(404, "资源不存在"));
            return;
        }
        if (parts.length == 5 && last.endsWith(".m3u8")) {
            String dir = base + "play/" + parts[2] + "/" + parts[3] + "/" + last.replace(".m3u8", "") + "/";
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int n = 0; n < SEGMENTS; n++) {
                m3u8.append("#EXTINF:2.0,\n").append(dir).append(n).append(".ts\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int n = parts.length == 6 && last.endsWith(".ts") ? parseInt(last.replace(".ts", ""), -1) : -1;
        if (n < 0 || n >= SEGMENTS) {
            json(ex, 404, error(404, "资源不存在"));
            return;
        }
        // 十个 MPEG-TS 空包，填充字节随视频、源、集、分片而不同
        byte[] ts = new byte[188 * 10];
        Arrays.fill(ts, (byte) (vod.get("vodId").getAsInt() * 31 + parseInt(parts[3], 0) * 7 + parseInt(parts[4], 0) * 3 + n));
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1F;
            ts[i + 2] = (byte) 0xFF;
            ts[i + 3] = 0x10;
        }
        send(ex, 200, "video/mp2t", ts);
    }

    private static boolean episodeExists(JsonObject vod, String source, String episode) {
        List<Map.Entry<String, JsonElement>> sources = new ArrayList<>(vod.getAsJsonObject("sources").entrySet());
        int s = parseInt(source, -1);
        int i = parseInt(episode, -1);
        return s >= 0 && s < sources.size() && i >= 1 && i <= sources.get(s).getValue().getAsInt();
    }

    /**
     * /pic/{vodId}.png 封面、/pic/{vodId}_slide.png 轮播图：一张纯色 PNG，颜色由 vodId 决定。
     */
    private static void picture(HttpExchange ex, String name) throws IOException {
        boolean slide = name.endsWith("_slide.png");
        JsonObject vod = name.endsWith(".png") ? findVod(name.replace("_slide.png", "").replace(".png", "")) : null;
        if (vod == null) {
            json(ex, 404, error(404, "图片不存在"));
            return;
        }
        BufferedImage image = new BufferedImage(slide ? 320 : 90, slide ? 160 : 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((vod.get("vodId").getAsInt() * 0.618034f) % 1f, 0.55f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---------------- 数据 ----------------

    private static List<JsonObject> vods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("vods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject pages() {
        return catalog.getAsJsonObject("app").getAsJsonObject("pages");
    }

    private static JsonObject findVod(String vodId) {
        for (JsonObject vod : vods()) {
            if (vod.get("vodId").getAsString().equals(vodId)) {
                return vod;
            }
        }
        return null;
    }

    private static List<JsonObject> withTag(String tag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject vod : vods()) {
            if (tag != null && vod.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                list.add(vod);
            }
        }
        return list;
    }

    private static List<JsonObject> nameContains(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject vod : vods()) {
            if (vod.get("vodName").getAsString().toLowerCase().contains(name.trim().toLowerCase())) {
                list.add(vod);
            }
        }
        return list;
    }

    private static List<JsonObject> byHits(List<JsonObject> vods, String period) {
        List<JsonObject> list = new ArrayList<>(vods);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject("hits").get(period).getAsLong(),
                a.getAsJsonObject("hits").get(period).getAsLong()));
        return list;
    }

    /**
     * 列表里的一条视频；图片地址指向本服务。
     */
    private static JsonObject summary(String base, JsonObject vod) {
        JsonObject o = new JsonObject();
        int vodId = vod.get("vodId").getAsInt();
        o.addProperty("vodId", vodId);
        o.add("vodName", vod.get("vodName"));
        o.add("vodRemarks", vod.get("vodRemarks"));
        o.addProperty("vodPic", base + "pic/" + vodId + ".png");
        if (vod.has("slide") && vod.get("slide").getAsBoolean()) {
            o.addProperty("vodPicSlide", base + "pic/" + vodId + "_slide.png");
        }
        o.add("vodClass", vod.get("vodClass"));
        o.add("vodBlurb", vod.get("vodBlurb"));
        return o;
    }

    private static JsonObject section(String base, String typeName, String typeExtendId, List<JsonObject> list) {
        JsonArray vods = new JsonArray();
        for (JsonObject vod : list) {
            vods.add(summary(base, vod));
        }
        JsonObject o = new JsonObject();
        o.addProperty("typeName", typeName);
        o.addProperty("typeExtendId", typeExtendId);
        o.add("vods", vods);
        return o;
    }

    /**
     * 分页：page 从 1 开始，size 缺省时用 defaultSize。
     */
    private static JsonObject page(String base, List<JsonObject> list, Map<String, String> q, int defaultSize) {
        int page = Math.max(1, intParam(q, "page", 1));
        int size = intParam(q, "size", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            records.add(summary(base, list.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", list.size());
        o.addProperty("current", page);
        o.addProperty("size", size);
        return o;
    }

    // ---------------- 工具 ----------------

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseInt(x[i], 0) : 0, i < y.length ? parseInt(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        return q.containsKey(key) ? parseInt(q.get(key), def) : def;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
