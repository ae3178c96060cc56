// Stand-in for the weather service behind WeatherApi (WeatherApi.HOST): a local HTTP server on 127.0.0.1 answering its
// 8 endpoints from weather-data.json (cities with climate figures, weather conditions, news, releases).
package com.belriria.weather.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Dates and hours are those of this machine's time zone, as the app in the same process reads them.
 * Answers under /sspweatherservice/ in the envelope {"code":200,"message":"ok","result":...}; a bad request or an
 * unknown city, channel or path gets a code other than 200. Weather is computed per city and day from its climate
 * figures (temperature from the season and the hour, sunrise and sunset from latitude and longitude, conditions and
 * air quality varying from day to day). Feedback and error logs are kept in memory.
 */
public class WeatherServer {

    public static final String ROOT = "/sspweatherservice/";
    private static final int PAGE_SIZE = 10;
    private static final String[] WIND_DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final double[] BEAUFORT_KMH = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    private static WeatherServer running;

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final String baseUrl;
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> errorLogs = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> releaseFiles = new HashMap<>();

    /** Starts the server once (on a free port) and returns its base URL; later calls return the same URL. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new WeatherServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("weather server did not start", e);
            }
        }
        return running.baseUrl;
    }

    /** The running server, for reading what it stored. */
    public static synchronized WeatherServer get() {
        return running;
    }

    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Weather server at " + url + " (the app reads it from -Dweather.api.base=" + url + ")");
    }

    private WeatherServer(int port) throws IOException {
        try (InputStream in = WeatherServer.class.getResourceAsStream("weather-data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "weather-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            String method = exchange.getRequestMethod();
            if (path.startsWith("download/") && method.equals("GET")) {
                download(exchange, path.substring("download/".length()));
            } else if (path.startsWith("pic/") && method.equals("GET")) {
                picture(exchange, path.substring("pic/".length()));
            } else if (path.equals("api/version/upgrade") && method.equals("GET")) {
                answer(exchange, upgrade(query(exchange).get("versionCode")));
            } else if (path.equals("api/news/channels") && method.equals("GET")) {
                answer(exchange, channels());
            } else if (method.equals("POST") && path.startsWith("api/")) {
                post(exchange, path);
            } else {
                send(exchange, 404, "application/json; charset=utf-8", envelope(404, "no such endpoint: " + path, null));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private void post(HttpExchange exchange, String path) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json; charset=utf-8", envelope(400, "body is not a JSON object", null));
            return;
        }
        switch (path) {
            case "api/debug/add":
                errorLogs.add(body.toString());
                answer(exchange, new Answer(null));
                break;
            case "api/feedback/add":
                String content = text(body, "content");
                if (content.trim().isEmpty()) {
                    answer(exchange, new Answer(400, "feedback content is empty"));
                } else {
                    feedback.add(content);
                    answer(exchange, new Answer(null));
                }
                break;
            case "api/news/page":
                answer(exchange, newsPage(text(body, "channelName"), body.has("id") ? body.get("id").getAsLong() : 0,
                        text(body, "before")));
                break;
            case "api/weather/commentary":
            case "api/weather/hourlyForecast":
            case "api/weather/dailyForecast":
                City city = data.city(text(body, "locationId"));
                if (city == null) {
                    answer(exchange, new Answer(404, "unknown locationId: " + text(body, "locationId")));
                } else if (path.endsWith("commentary")) {
                    answer(exchange, new Answer(commentary(city)));
                } else if (path.endsWith("hourlyForecast")) {
                    answer(exchange, new Answer(hourly(city)));
                } else {
                    answer(exchange, new Answer(daily(city)));
                }
                break;
            default:
                send(exchange, 404, "application/json; charset=utf-8", envelope(404, "no such endpoint: " + path, null));
        }
    }

    // ---- weather ----

    private Map<String, Object> commentary(City city) {
        Calendar now = Calendar.getInstance();
        Day day = new Day(city, now);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        double speed = day.windSpeed(hour);
        Map<String, Object> live = item(city);
        live.put("code", day.condition.code);
        live.put("text", day.condition.text);
        live.put("temperature", String.valueOf(Math.round(day.temperature(hour))));
        live.put("pressure", String.valueOf(Math.round(1013 - city.elevation / 8.3 + day.random.nextInt(9) - 4)));
        live.put("humidity", String.valueOf(day.condition.humidity + day.random.nextInt(7) - 3));
        live.put("visibility", String.valueOf(day.condition.visibility));
        live.put("windDirection", day.windDirection);
        live.put("windScale", String.valueOf(beaufort(speed)));
        Map<String, Object> air = item(city);
        air.put("quality", quality(day.aqi));
        Map<String, Object> sun = item(city);
        double[] times = sunTimes(city, now);
        sun.put("sunRise", clock(times[0]));
        sun.put("sunSet", clock(times[1]));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("weather", live);
        result.put("air", air);
        result.put("sun", Collections.singletonList(sun));
        return result;
    }

    /** 24 hours from the current hour of the request day on, stamped "yyyy-MM-dd HH:00". */
    private Map<String, Object> hourly(City city) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.MINUTE, 0);
        SimpleDateFormat stamp = format("yyyy-MM-dd HH:00");
        List<Map<String, Object>> weather = new ArrayList<>();
        List<Map<String, Object>> air = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Day day = new Day(city, time);
            int hour = time.get(Calendar.HOUR_OF_DAY);
            String at = stamp.format(time.getTime());
            Map<String, Object> item = item(city);
            item.put("time", at);
            item.put("temperature", String.valueOf(Math.round(day.temperature(hour))));
            item.put("code", day.condition.code);
            item.put("windSpeed", String.format(Locale.US, "%.1f", day.windSpeed(hour)));
            weather.add(item);
            Map<String, Object> quality = item(city);
            quality.put("time", at);
            quality.put("quality", quality(day.aqi + (hour >= 7 && hour <= 9 || hour >= 17 && hour <= 20 ? 15 : 0)));
            air.add(quality);
            time.add(Calendar.HOUR_OF_DAY, 1);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("weather", weather);
        result.put("air", air);
        return result;
    }

    /** Yesterday first, then today and the next five days. */
    private Map<String, Object> daily(City city) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat stamp = format("yyyy-MM-dd");
        List<Map<String, Object>> weather = new ArrayList<>();
        List<Map<String, Object>> air = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Day day = new Day(city, date);
            Map<String, Object> item = item(city);
            item.put("date", stamp.format(date.getTime()));
            item.put("high", String.valueOf(Math.round(day.temperature(15))));
            item.put("low", String.valueOf(Math.round(day.temperature(3))));
            item.put("codeDay", day.condition.code);
            item.put("textDay", day.condition.text);
            weather.add(item);
            Map<String, Object> quality = item(city);
            quality.put("quality", quality(day.aqi));
            air.add(quality);
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("weather", weather);
        result.put("air", air);
        return result;
    }

    private static Map<String, Object> item(City city) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("locationId", city.id);
        return item;
    }

    /** One day of one city: its condition, wind and air, the same for every request about that day. */
    private class Day {
        final City city;
        final int dayOfYear;
        final Random random;
        final Condition condition;
        final String windDirection;
        final double wind;
        final int aqi;
        final double offset;

        Day(City city, Calendar date) {
            this.city = city;
            dayOfYear = date.get(Calendar.DAY_OF_YEAR);
            random = new Random((city.id + "/" + date.get(Calendar.YEAR) + "/" + dayOfYear).hashCode());
            offset = random.nextGaussian() * 2;
            Condition picked = data.conditions.get(random.nextInt(data.conditions.size()));
            condition = picked.rain && temperature(3) < 1 ? data.snow : picked;
            windDirection = WIND_DIRECTIONS[random.nextInt(WIND_DIRECTIONS.length)];
            wind = 4 + random.nextDouble() * 16;
            aqi = Math.max(10, (int) Math.round(city.aqi * (0.6 + random.nextDouble() * 0.9)));
        }

        /** Season (coldest mid-January), the hour (warmest at 15:00, coolest at 3:00), cooler when it rains. */
        double temperature(int hour) {
            double season = city.meanTemp - city.seasonRange * Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0);
            double daily = 4 * Math.cos(2 * Math.PI * (hour - 15) / 24.0);
            return season + daily + offset - (condition != null && condition.rain ? 2 : 0);
        }

        double windSpeed(int hour) {
            return wind * (0.7 + 0.3 * Math.sin(Math.PI * hour / 24.0));
        }
    }

    private static int beaufort(double kmh) {
        int scale = 0;
        while (scale < BEAUFORT_KMH.length && kmh >= BEAUFORT_KMH[scale]) {
            scale++;
        }
        return scale;
    }

    private static String quality(int aqi) {
        if (aqi <= 50) return "优";
        if (aqi <= 100) return "良";
        if (aqi <= 150) return "轻度污染";
        if (aqi <= 200) return "中度污染";
        if (aqi <= 300) return "重度污染";
        return "严重污染";
    }

    /** Sunrise and sunset in Beijing time (hours), from the solar declination and the equation of time. */
    private static double[] sunTimes(City city, Calendar date) {
        double b = Math.toRadians(360.0 / 365 * (date.get(Calendar.DAY_OF_YEAR) - 81));
        double declination = Math.toRadians(23.44) * Math.sin(b);
        double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double latitude = Math.toRadians(city.lat);
        double cosHour = (Math.sin(Math.toRadians(-0.833)) - Math.sin(latitude) * Math.sin(declination))
                / (Math.cos(latitude) * Math.cos(declination));
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHour)))) / 15;
        double noon = 12 + (120 - city.lon) / 15 - equationOfTime / 60;
        return new double[]{noon - halfDay, noon + halfDay};
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- news ----

    private Answer channels() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Channel channel : data.channels) {
            list.add(Collections.singletonMap("name", channel.name));
        }
        return new Answer(list);
    }

    /** The next 10 items of the channel, newest first, older than the last one shown (its time, then its id). */
    private Answer newsPage(String channelName, long id, String before) {
        Channel channel = data.channel(channelName);
        if (channel == null) {
            return new Answer(404, "unknown channel: " + channelName);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = 0; i < channel.news.size() && page.size() < PAGE_SIZE; i++) {
            String[] news = channel.news.get(i);
            long newsId = (data.channels.indexOf(channel) + 1) * 1000L + channel.news.size() - i;
            int order = before.isEmpty() ? -1 : news[0].compareTo(before);
            if (order < 0 || order == 0 && newsId < id) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", newsId);
                item.put("time", news[0]);
                item.put("title", news[1]);
                item.put("src", news[2]);
                item.put("pic", baseUrl + "pic/" + newsId + ".png");
                page.add(item);
            }
        }
        return new Answer(page);
    }

    /** A plain picture for a news item, its colour taken from the item id. */
    private void picture(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = 0x4A6FA5 + (name.hashCode() & 0x3F3F3F);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- update ----

    /** The latest release; forced (policy 1) when the client is older than what that release still supports. */
    private Answer upgrade(String versionCode) {
        int client;
        try {
            client = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            return new Answer(400, "versionCode is not a number: " + versionCode);
        }
        Release latest = data.latest();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("versionCode", latest.versionCode);
        result.put("versionName", latest.versionName);
        result.put("url", baseUrl + "download/" + latest.fileName());
        result.put("policy", client < latest.minVersionCode ? 1 : 0);
        return new Answer(result);
    }

    /** Serves a release file, a whole one or the byte range asked for ("Range: bytes=start-end"). */
    private void download(HttpExchange exchange, String name) throws IOException {
        byte[] file = releaseFile(name);
        if (file == null) {
            send(exchange, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(exchange, 200, "application/vnd.android.package-archive", file);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int start = Integer.parseInt(bounds[0].trim());
        int end = bounds[1].trim().isEmpty() ? file.length - 1
                : Math.min(file.length - 1, Integer.parseInt(bounds[1].trim()));
        if (start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = new byte[end - start + 1];
        System.arraycopy(file, start, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        send(exchange, 206, "application/vnd.android.package-archive", part);
    }

    /** The package of a release: a zip holding its version and notes, padded to the size of a small app. */
    private synchronized byte[] releaseFile(String name) throws IOException {
        for (Release release : data.releases) {
            if (release.fileName().equals(name)) {
                if (!releaseFiles.containsKey(name)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        zip.setLevel(0);
                        zip.putNextEntry(new ZipEntry("assets/release.txt"));
                        String text = release.versionCode + " " + release.versionName + "\n" + release.notes + "\n";
                        Random random = new Random(release.versionCode);
                        StringBuilder body = new StringBuilder(text);
                        while (body.length() < 48 * 1024) {
                            body.append(Long.toHexString(random.nextLong()));
                        }
                        zip.write(body.toString().getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                    releaseFiles.put(name, bytes.toByteArray());
                }
                return releaseFiles.get(name);
            }
        }
        return null;
    }

    // ---- plumbing ----

    private void answer(HttpExchange exchange, Answer answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", envelope(answer.code, answer.message, answer.result));
    }

    private byte[] envelope(int code, String message, Object result) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        if (result != null) {
            envelope.put("result", result);
        }
        return gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static class Answer {
        final int code;
        final String message;
        final Object result;

        Answer(Object result) {
            this(200, "ok", result);
        }

        Answer(int code, String message) {
            this(code, message, null);
        }

        Answer(int code, String message, Object result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    // ---- the data file ----

    private static class Data {
        List<City> cities;
        List<Condition> conditions;
        Condition snow;
        List<Channel> channels;
        List<Release> releases;

        City city(String id) {
            for (City city : cities) {
                if (city.id.equals(id)) return city;
            }
            return null;
        }

        Channel channel(String name) {
            for (Channel channel : channels) {
                if (channel.name.equals(name)) return channel;
            }
            return null;
        }

        Release latest() {
            Release latest = releases.get(0);
            for (Release release : releases) {
                if (release.versionCode > latest.versionCode) latest = release;
            }
            return latest;
        }
    }

    private static class City {
        String id;
        String name;
        double lat;
        double lon;
        double elevation;
        double meanTemp;
        double seasonRange;
        int aqi;
    }

    private static class Condition {
        String code;
        String text;
        int humidity;
        int visibility;
        boolean rain;
    }

    /** A channel's news, newest first: [time, title, source]. */
    private static class Channel {
        String name;
        List<String[]> news;
    }

    private static class Release {
        int versionCode;
        String versionName;
        int minVersionCode;
        String notes;

        String fileName() {
            return "weather_" + versionName + ".apk";
        }
    }
}
