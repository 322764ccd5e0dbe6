/*
 * Part of the API server stand-in (see ApiServer): the files the app downloads and the episode link lookup.
 * A movie or episode of catalog.json with a "size" has a file at /files/<id>.mp4 whose bytes are made here
 * (bytes(id, n)); a byte range asked with "Range: bytes=N-" is answered 206, so paused downloads resume.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class DownloadRoutes {
    private static final Map<ApiServer, DownloadRoutes> ALL = new WeakHashMap<>();

    private final ApiServer server;
    /** Milliseconds to wait after each 8 KB of a file (0: send at once), so that a download takes a while. */
    public volatile int pace;

    private DownloadRoutes(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server, HttpServer http) {
        DownloadRoutes routes = new DownloadRoutes(server);
        synchronized (ALL) {
            ALL.put(server, routes);
        }
        http.createContext("/files/", routes::file);
        // The link of an episode's file. The app's values (the episode id) never arrive, so the answer is the
        // link of the first catalog episode that has a file; without one, no link.
        server.route("/151/", request -> {
            JsonObject data = new JsonObject();
            for (JsonElement episode : routes.episodes()) {
                JsonObject e = episode.getAsJsonObject();
                if (e.has("size")) {
                    data.addProperty("mflx_vid", e.get("id").getAsString());
                    data.addProperty("cflink", link(server, e.get("id").getAsString()));
                    break;
                }
            }
            return ApiServer.ok(data);
        });
    }

    /** The file routes of server. */
    public static DownloadRoutes of(ApiServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    /** The address of the file of movie or episode id. */
    public static String link(ApiServer server, String id) {
        return server.url() + "/files/" + id + ".mp4";
    }

    /** The first n bytes of the file of id. */
    public static byte[] bytes(String id, int n) {
        byte[] data = new byte[n];
        for (int i = 0; i < n; i++) {
            data[i] = at(id, i);
        }
        return data;
    }

    private static byte at(String id, long i) {
        return (byte) (i * 31 + id.hashCode() + i / 251);
    }

    /** The episodes of every season of every series of the catalog. */
    private JsonArray episodes() {
        JsonArray episodes = new JsonArray();
        for (JsonElement series : server.catalog().getAsJsonArray("series")) {
            for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                episodes.addAll(season.getAsJsonObject().getAsJsonArray("episodes"));
            }
        }
        return episodes;
    }

    /** The size given to movie or episode id in the catalog, or -1 when it has no file. */
    private long size(String id) {
        JsonArray all = new JsonArray();
        all.addAll(server.catalog().getAsJsonArray("movies"));
        all.addAll(episodes());
        for (JsonElement item : all) {
            JsonObject o = item.getAsJsonObject();
            if (o.get("id").getAsString().equals(id) && o.has("size")) {
                return o.get("size").getAsLong();
            }
        }
        return -1;
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        String id = name.endsWith(".mp4") ? name.substring(0, name.length() - 4) : "";
        long size = server.failWith != 0 ? -1 : size(id);
        if (size < 0) {
            exchange.sendResponseHeaders(server.failWith != 0 ? server.failWith : 404, -1);
            exchange.close();
            return;
        }
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
            if (from >= size) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(range == null ? 200 : 206, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
        byte[] chunk = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long i = from; i < size; ) {
                int n = (int) Math.min(chunk.length, size - i);
                for (int k = 0; k < n; k++) {
                    chunk[k] = at(id, i + k);
                }
                out.write(chunk, 0, n);
                out.flush();
                i += n;
                if (pace > 0) {
                    Thread.sleep(pace);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the connection (a paused download)
        }
    }
}
