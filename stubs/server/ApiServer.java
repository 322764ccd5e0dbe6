/*
 * Stand-in for the app's API server, which can't be had: a small working replacement on the JDK's HTTP server.
 * Its answers are computed from its data file (catalog.json beside this file: movies, series, episodes, stars and
 * home tabs) and from what the app sent. The app names its request parameters with hidden strings, so values are
 * read by position. Analytics sent to /datapoint/ are recorded. It also serves files (the player's media file,
 * which PlayerRoutes makes at start).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class ApiServer {
    /** What a handler gets: the path, the values the app sent in order, and the raw body. */
    public static class Request {
        public final String path;
        public final List<String> values;
        public final String body;

        Request(String path, List<String> values, String body) {
            this.path = path;
            this.values = values;
            this.body = body;
        }

        public String value(int position, String fallback) {
            return position < values.size() ? values.get(position) : fallback;
        }
    }

    private final HttpServer http;
    private final JsonObject catalog;
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    public final List<Request> received = new CopyOnWriteArrayList<>(); // tests read it while requests come in
    /** Set to make every API answer fail with this HTTP status (0: answer normally). */
    public volatile int failWith;

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        HomeRoutes.register(this);
        SearchFeedbackRoutes.register(this);
        AccountRoutes.register(this);
        ShareRoutes.register(this);
        InstallRoutes.register(this);
        PlayerRoutes.register(this);
        DownloadRoutes.register(this, http);
        BillingRoutes.register(this);
        ListRoutes.register(this);
    }

    /** Answers {@code path} (such as "/250/") with what {@code handler} computes. */
    public void route(String path, Function<Request, JsonElement> handler) {
        routes.put(path, handler);
    }

    /** Serves {@code bytes} of type {@code contentType} at {@code path} (GET, with byte ranges). */
    public void file(String path, String contentType, byte[] bytes) {
        files.put(path, bytes);
        fileTypes.put(path, contentType);
    }

    public JsonObject catalog() {
        return catalog;
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Request request = new Request(path, values(exchange.getRequestURI().getRawQuery(), body), body);
        received.add(request);
        if (files.containsKey(path) && failWith == 0) {
            sendFile(exchange, files.get(path), fileTypes.get(path));
            return;
        }
        Function<Request, JsonElement> route = routes.get(path);
        int status;
        String answer;
        // A page route (its path ends in .html) answers with its HTML text as it is.
        boolean page = path.endsWith(".html");
        if (failWith != 0 && !path.startsWith("/datapoint/")) {
            status = failWith;
            answer = "";
        } else if (route != null) {
            status = 200;
            JsonElement result = route.apply(request);
            answer = page ? result.getAsString() : new Gson().toJson(result);
        } else if (path.startsWith("/datapoint/")) {
            status = 200;
            answer = ok(new JsonObject()).toString();
        } else {
            status = 404;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        int from = 0;
        int to = bytes.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Math.min(Integer.parseInt(ends[0]), bytes.length);
            if (!ends[1].isEmpty()) {
                to = Math.min(Integer.parseInt(ends[1]), to);
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int length = Math.max(0, to - from + 1);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(range == null ? 200 : 206, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, length);
        }
    }

    /** The values of a form body or query string in order; a body that is no form is one value. */
    private static List<String> values(String query, String body) throws IOException {
        List<String> values = new ArrayList<>();
        for (String part : new String[]{query, body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (!part.contains("=")) {
                values.add(URLDecoder.decode(part, "UTF-8"));
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                values.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The app's answer envelope: status 200 and the data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + server.url());
    }
}
