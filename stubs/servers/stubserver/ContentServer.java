/*
 * Stand-in for the app's content server (data.content.example) and stats server
 * (action.stats.example), a small working replacement written for this project. It holds its
 * content (sites, light apps, the app wall icon, news, carousel, videos by classification,
 * recommended apps, push, the latest app version) in content.json beside this file and answers
 * the endpoints of net/ApiUrls.java from it: each list carries the etag of what it holds, and a
 * request with that etag gets an empty answer; webpic gives an icon for each site it names;
 * updateapk compares VersionID with the latest version, and the package when the request names
 * one (a download URL given as a path is on this server, which serves it from the placeholder file
 * of that name beside content.json); getlocalstime tells its clock. Icons are solid PNGs made from
 * their names. The stats hits and the feedback posts are recorded, and the news and video pages
 * (/content/newsfile.html, /content/videofile.html) are plain HTML. Requests are recorded for tests.
 */
package stubserver;

import static stubserver.StubServer.base;
import static stubserver.StubServer.png;
import static stubserver.StubServer.query;
import static stubserver.StubServer.send;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {

    static final String API = "/content/v1/minibrowser/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final List<String> STATS = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static final File DIR = new File(System.getProperty("basedir", "."), "stubs/servers/stubserver");

    private ContentServer() {
    }

    /** The stats hits and feedback posts received so far: "POST active v=...", "GET home", ... */
    public static List<String> statsHits() {
        synchronized (STATS) {
            return new ArrayList<>(STATS);
        }
    }

    /** The content requests answered so far, each as its endpoint and decoded query. */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The content it serves, read from content.json at each request. */
    static JsonObject content() throws IOException {
        File file = new File(DIR, "content.json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void register(HttpServer server) {
        server.createContext(API, e -> {
            String endpoint = e.getRequestURI().getPath().substring(API.length());
            Map<String, String> q = query(e);
            try {
                answer(e, endpoint, q, content());
            } catch (RuntimeException ex) {
                send(e, 500, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
            }
            REQUESTS.add(endpoint + " " + q);
        });
        server.createContext("/content/image/", ContentServer::image);
        server.createContext("/content/newsfile.html", e -> page(e, "News"));
        server.createContext("/content/videofile.html", e -> page(e, "Videos"));
        server.createContext("/files/", e -> {
            String path = e.getRequestURI().getPath();
            if (path.equals(str(content().getAsJsonObject("latestVersion"), "downloadUrl"))) {
                send(e, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(DIR, path.substring("/files/".length())).toPath()));
            } else {
                send(e, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/stats/v1/", e -> {
            String name = e.getRequestURI().getPath().substring("/stats/v1/".length());
            record(e, name);
            if (name.equals("home")) {
                e.getResponseHeaders().add("Set-Cookie", "stats_session=" + Long.toHexString(System.nanoTime()) + "; Path=/");
            }
            send(e, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Records the request with its decoded body, as "METHOD name body". */
    private static void record(HttpExchange e, String name) throws IOException {
        try (InputStream in = e.getRequestBody()) {
            String body = URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            STATS.add(e.getRequestMethod() + " " + name + (body.isEmpty() ? "" : " " + body));
        }
    }

    private static void answer(HttpExchange e, String endpoint, Map<String, String> q, JsonObject c) throws IOException {
        String base = base(e);
        switch (endpoint) {
            case "home/firstpage": {
                JsonArray list = new JsonArray();
                int index = 0;
                for (JsonElement site : c.getAsJsonArray("sites")) {
                    JsonObject o = site.getAsJsonObject(), item = new JsonObject();
                    item.addProperty("Name", str(o, "name"));
                    item.addProperty("Href", str(o, "href"));
                    item.addProperty("IconUrl", icon(base, str(o, "icon")));
                    item.addProperty("index", index++);
                    list.add(item);
                }
                etagged(e, q, "recommendedList", list);
                break;
            }
            case "home/pluspic": {
                JsonObject plusPic = new JsonObject();
                plusPic.addProperty("IconUrl", icon(base, c.get("appWallIcon").getAsString()));
                etagged(e, q, "PlusPic", plusPic);
                break;
            }
            case "home/lightapp": {
                JsonArray list = new JsonArray();
                int index = 0;
                for (JsonElement app : c.getAsJsonArray("lightApps")) {
                    JsonObject o = app.getAsJsonObject(), item = new JsonObject();
                    item.addProperty("Title", str(o, "title"));
                    item.addProperty("Href", str(o, "href"));
                    item.addProperty("IconUrl", icon(base, str(o, "icon")));
                    item.addProperty("Op", o.get("op").getAsBoolean());
                    item.addProperty("index", index++);
                    list.add(item);
                }
                etagged(e, q, "lightappList", list);
                break;
            }
            case "addlist": {
                JsonArray list = new JsonArray();
                for (JsonElement app : c.getAsJsonArray("recommendedApps")) {
                    JsonObject o = app.getAsJsonObject(), item = new JsonObject();
                    item.addProperty("Name", str(o, "name"));
                    item.addProperty("Discription", str(o, "description"));
                    item.addProperty("DisplayUrl", str(o, "displayUrl"));
                    item.addProperty("IconUrl", icon(base, str(o, "icon")));
                    item.addProperty("Href", str(o, "href"));
                    item.addProperty("from", 0);
                    item.addProperty("Date", str(o, "date"));
                    item.addProperty("isAdded", false);
                    list.add(item);
                }
                etagged(e, q, "addList", list);
                break;
            }
            case "pushnotification": {
                JsonObject o = c.getAsJsonObject("push"), push = new JsonObject();
                push.addProperty("HeadLine", str(o, "headline"));
                push.addProperty("Text", str(o, "text"));
                push.addProperty("SkipUrl", str(o, "link"));
                push.addProperty("IconUrl", icon(base, str(o, "icon")));
                push.addProperty("IntervalTime", o.get("intervalMinutes").getAsLong() * 60000L);
                push.addProperty("Action", str(o, "action"));
                push.addProperty("Exhibitation", str(o, "exhibitation"));
                etagged(e, q, "PushNotification", push);
                break;
            }
            case "home/youtubenews": {
                JsonArray result = new JsonArray();
                for (JsonElement item : c.getAsJsonArray("carousel")) {
                    JsonObject o = item.getAsJsonObject(), page = new JsonObject();
                    page.addProperty("Title", str(o, "title"));
                    page.addProperty("Source", str(o, "source"));
                    page.addProperty("PubDate", str(o, "date"));
                    page.addProperty("SkipeUrl", str(o, "link"));
                    page.addProperty("IconUrl", icon(base, str(o, "icon")));
                    result.add(page);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.add("errorMessage", null);
                answer.add("result", result);
                json(e, answer);
                break;
            }
            case "home/news": {
                JsonArray result = new JsonArray();
                for (JsonElement item : c.getAsJsonArray("news")) {
                    JsonObject o = item.getAsJsonObject(), news = new JsonObject(), first = new JsonObject();
                    news.addProperty("Title", str(o, "title"));
                    news.addProperty("Link", str(o, "link"));
                    news.addProperty("PubDate", str(o, "date"));
                    news.addProperty("ApproxTraffic", str(o, "traffic"));
                    news.addProperty("Description", str(o, "snippet"));
                    // The app puts "http:" in front of the picture address.
                    news.addProperty("Picture", icon(base, str(o, "icon")).substring("http:".length()));
                    news.addProperty("PictureSource", str(o, "source"));
                    first.addProperty("NewsItemTitle", str(o, "title"));
                    first.addProperty("NewsItemSource", str(o, "source"));
                    first.addProperty("NewsItemUrl", str(o, "link"));
                    first.addProperty("NewsItemSnippet", str(o, "snippet"));
                    JsonArray items = new JsonArray();
                    items.add(first);
                    news.add("NewsItems", items);
                    result.add(news);
                }
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                json(e, answer);
                break;
            }
            case "home/youtube": {
                JsonArray all = new JsonArray();
                for (JsonElement kind : c.getAsJsonArray("videos")) {
                    all.addAll(videos(base, kind.getAsJsonObject()));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("Sn", etag(c.getAsJsonArray("videos")));
                answer.addProperty("success", true);
                answer.add("errorMessage", null);
                answer.add("Youtube", all);
                json(e, answer);
                break;
            }
            case "home/youtubeall": {
                JsonArray result = new JsonArray();
                for (JsonElement kind : c.getAsJsonArray("videos")) {
                    JsonObject classification = new JsonObject();
                    classification.addProperty("Kind", str(kind.getAsJsonObject(), "kind"));
                    classification.add("JsonYoutubes", videos(base, kind.getAsJsonObject()));
                    result.add(classification);
                }
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                json(e, answer);
                break;
            }
            case "home/webpic": {
                JsonArray list = new JsonArray();
                Matcher site = Pattern.compile("\"([^\"]+)\"").matcher(q.getOrDefault("webs", ""));
                while (site.find()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Name", site.group(1));
                    item.addProperty("IconUrl", icon(base, "site-" + site.group(1).replaceAll("^\\w+://", "").replaceAll("[^A-Za-z0-9]+", "-")));
                    list.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("webPicList", list);
                json(e, answer);
                break;
            }
            case "updateapk": {
                JsonObject latest = c.getAsJsonObject("latestVersion");
                int asked;
                try {
                    asked = Integer.parseInt(q.getOrDefault("VersionID", ""));
                } catch (NumberFormatException ex) {
                    send(e, 400, "text/plain", "VersionID".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (q.containsKey("pkgName") && !str(latest, "package").equals(q.get("pkgName"))
                        || asked >= latest.get("versionCode").getAsInt()) {
                    send(e, 200, "application/json", new byte[0]);
                    return;
                }
                JsonObject apk = new JsonObject(), answer = new JsonObject();
                apk.addProperty("ApkSize", str(latest, "size"));
                String url = str(latest, "downloadUrl");
                // a path is a file on this server
                apk.addProperty("DownloadUrl", url.startsWith("/") ? base + url : url);
                apk.addProperty("Logs", str(latest, "logs"));
                answer.add("Apk", apk);
                json(e, answer);
                break;
            }
            case "home/feedback":
                record(e, endpoint);
                send(e, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                break;
            case "home/getlocalstime": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                send(e, 200, "text/plain", ("\"" + format.format(new Date()) + "\"").getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "home/googleswitch":
                if (q.getOrDefault("firstTime", "").isEmpty()) {
                    send(e, 400, "text/plain", "firstTime".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(e, 200, "text/plain", String.valueOf(c.get("googleSwitch").getAsBoolean()).getBytes(StandardCharsets.UTF_8));
                }
                break;
            default:
                send(e, 404, "text/plain", ("no content for " + endpoint).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonArray videos(String base, JsonObject kind) {
        JsonArray list = new JsonArray();
        for (JsonElement video : kind.getAsJsonArray("items")) {
            JsonObject o = video.getAsJsonObject(), item = new JsonObject(), id = new JsonObject(), snippet = new JsonObject(), thumbnails = new JsonObject();
            id.addProperty("Kind", "youtube#video");
            id.addProperty("VideoId", str(o, "id"));
            id.addProperty("ChannelId", str(o, "channel"));
            snippet.addProperty("Title", str(o, "title"));
            snippet.addProperty("PublishedAt", str(o, "date"));
            snippet.addProperty("ChannelId", str(o, "channel"));
            snippet.addProperty("Description", str(o, "description"));
            thumbnails.addProperty("Url", icon(base, str(o, "icon")) + "?size=320x180");
            thumbnails.addProperty("Width", 320);
            thumbnails.addProperty("Height", 180);
            item.add("Id", id);
            item.add("Snippet", snippet);
            item.add("Thumbnails", thumbnails);
            list.add(item);
        }
        return list;
    }

    /** {etag, field: value}, or an empty answer when the request already has this etag. */
    private static void etagged(HttpExchange e, Map<String, String> q, String field, JsonElement value) throws IOException {
        String etag = etag(value);
        if (etag.equals(q.get("etag"))) {
            send(e, 200, "application/json", new byte[0]);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("etag", etag);
        answer.put(field, value);
        json(e, answer);
    }

    /** The first 16 hex digits of the SHA-1 of the content. */
    static String etag(JsonElement value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String icon(String base, String name) {
        return base + "/content/image/" + name + ".png";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A solid PNG, its colour made from its name; ?size=WxH, 64x64 by default. */
    private static void image(HttpExchange e) throws IOException {
        String[] size = query(e).getOrDefault("size", "64x64").split("x");
        send(e, 200, "image/png", png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), e.getRequestURI().getPath().hashCode()));
    }

    private static void page(HttpExchange e, String title) throws IOException {
        send(e, 200, "text/html", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange e, Object body) throws IOException {
        send(e, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

}
