// Stand-in for the ad SDK's ad server (what api.AdApiClient talks to): answers from ads.json.
package adserver;

import com.jalvorix.ad.sdk.util.AdConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server on 127.0.0.1. Per code id, ads.json holds the strategy (with the channel
 * order), each channel's app and slot ids, and the own channel's ad items.
 * GET /strategy?codeId=, /mapping?codeId=&channel=, /ads?codeId=&channel=, /files/<name>; POST /report/... (a feed
 * report is answered with the ads to show).
 */
public final class AdServer {

    private static String url;
    private static final AtomicInteger responseIds = new AtomicInteger();

    private AdServer() {
    }

    /**
     * Starts the server once on a free port and points the SDK at it; later calls return its
     * address.
     */
    public static synchronized String start() throws IOException {
        if (url == null) {
            url = start(0);
        }
        return url;
    }

    private static String start(int port) throws IOException {
        JSONObject codes;
        try (InputStream in = AdServer.class.getResourceAsStream("ads.json")) {
            codes = new JSONObject(read(in)).getJSONObject("codes");
        } catch (Exception e) {
            throw new IOException("ads.json: " + e.getMessage(), e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, codes);
            } catch (Exception e) {
                reply(exchange, 500, e.toString(), null);
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(AdConstants.AD_SERVER_PROPERTY, address);
        return address;
    }

    private static void answer(HttpExchange exchange, JSONObject codes) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/report/")) {
            String body = read(exchange.getRequestBody());
            System.out.println("[ad server] " + path + " " + body);
            JSONObject data = new JSONObject();
            if (path.equals("/report/feed")) {
                // every reported ad may be shown, in the order reported
                JSONArray adList = new JSONArray();
                int reported = new JSONObject(body).getJSONArray("ads").length();
                for (int i = 0; i < reported; i++) {
                    adList.put(String.valueOf(i));
                }
                data.put("adList", adList);
            }
            reply(exchange, 0, "", data);
            return;
        }
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JSONObject code = codes.optJSONObject(String.valueOf(query.get("codeId")));
        if (code == null) {
            reply(exchange, 404, "unknown codeId " + query.get("codeId"), null);
            return;
        }
        String channel = String.valueOf(query.get("channel"));
        switch (path) {
            case "/strategy":
                reply(exchange, 0, "", code.getJSONObject("strategy"));
                break;
            case "/mapping":
                JSONObject config = code.getJSONObject("config").optJSONObject(channel);
                if (config == null) {
                    reply(exchange, 404, "no mapping for channel " + channel, null);
                } else {
                    reply(exchange, 0, "", config);
                }
                break;
            case "/ads":
                JSONObject data = new JSONObject();
                data.put("result", new JSONObject().put("channelType", Integer.parseInt(channel))
                        .put("responseTag", query.get("codeId")).put("responseId", String.valueOf(responseIds.incrementAndGet())));
                // item links name this server as ${server}
                String server = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
                JSONArray items = code.optJSONArray("items");
                data.put("items", items == null ? null : new JSONArray(items.toString().replace("${server}", server)));
                reply(exchange, 0, "", data);
                break;
            default:
                reply(exchange, 404, "no such operation " + path, null);
        }
    }

    /**
     * A file the ads link to (their videos, landing pages, apps), from the files folder beside
     * ads.json.
     */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = null;
        try (InputStream in = name.contains("..") ? null : AdServer.class.getResourceAsStream("files/" + name)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bytes = out.toByteArray();
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void reply(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("code", code).put("msg", msg).put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * For a person: serves on the SDK's default address (port 8090) until stopped.
     */
    public static void main(String[] args) throws IOException {
        System.out.println("ad server at " + start(8090));
    }
}
