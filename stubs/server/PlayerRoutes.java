/*
 * Part of the API server stand-in (see ApiServer): details, episodes, play links, the short video feed and the
 * watch history. The app's request values never arrive (they are sent under hidden names), so the detail pages
 * answer the catalog's first movie or series, and the account's server-side history is the catalog's "history":
 * its movies for "continue watching", its series for the history sync (the app keeps those as episodes watched).
 * Every play link is the small media file this class makes at start (half a second of silent WAV).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class PlayerRoutes {
    static final String MEDIA = "/media/clip.wav";

    static void register(ApiServer server) {
        byte[] media = wav(8000, 4000);
        server.file(MEDIA, "audio/wav", media);
        JsonObject catalog = server.catalog();
        JsonObject movie = catalog.getAsJsonArray("movies").get(0).getAsJsonObject();
        JsonObject series = catalog.getAsJsonArray("series").get(0).getAsJsonObject();

        // Movie detail: info, play links and the modules under the player.
        server.route("/379/", request -> {
            JsonObject data = copy(movie, "title", "cover", "rate", "country", "tags", "description");
            JsonObject link = new JsonObject();
            link.addProperty("link", server.url() + MEDIA);
            link.addProperty("size", String.valueOf(media.length));
            data.add("hd", link);
            JsonArray modules = new JsonArray();
            // The app shows, in the summary, the module whose key is its hidden (empty) key, and filters the one whose
            // flag is its hidden (empty) flag as "continue watching".
            modules.add(module("", "1", "More like this", others(catalog, movie)));
            modules.add(module("2", "", "Continue watching", history(catalog, "movies")));
            JsonObject answer = ApiServer.ok(data);
            answer.add("data_3", modules);
            return answer;
        });
        // Series detail: info, cast and seasons (numbered from 1).
        server.route("/myf_ttdetail/", request -> {
            JsonObject data = copy(series, "title", "cover", "rate", "pub_date", "country", "tags", "description");
            data.add("casts", series.get("casts").deepCopy());
            JsonArray seasons = new JsonArray();
            JsonArray list = series.getAsJsonArray("seasons");
            for (int i = 0; i < list.size(); i++) {
                JsonObject season = new JsonObject();
                season.addProperty("id", i + 1);
                season.addProperty("title", "Season " + (i + 1));
                seasons.add(season);
            }
            data.add("ssn_list", seasons);
            return ApiServer.ok(data);
        });
        // The episodes of the series' first season.
        server.route("/372/", request -> {
            JsonObject data = new JsonObject();
            data.add("eps_list", series.getAsJsonArray("seasons").get(0).getAsJsonObject().get("episodes").deepCopy());
            return ApiServer.ok(data);
        });
        // The short video feed (from a clip, and from the downloaded ones): a clip of each movie and series.
        server.route("/338/", request -> ApiServer.ok(feed(server, catalog)));
        server.route("/345/", request -> ApiServer.ok(feed(server, catalog)));
        // History sync: a play saved, entries deleted (which ones, the server can't see), the account's history of
        // series (the app keeps every entry of it as an episode watched, MovieDownloadManager.saveTabHistory).
        server.route("/311/", request -> ApiServer.ok(new JsonObject()));
        server.route("/315/", request -> ApiServer.ok(new JsonObject()));
        server.route("/312/", request -> {
            JsonObject data = new JsonObject();
            data.add("tab1", history(catalog, "series"));
            return ApiServer.ok(data);
        });
        // "Continue watching" list: the movies of the account's history.
        server.route("/377/", request -> {
            JsonObject data = new JsonObject();
            data.add("movies_info", history(catalog, "movies"));
            return ApiServer.ok(data);
        });
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static JsonObject module(String key, String flag, String name, JsonArray movies) {
        JsonObject module = new JsonObject();
        module.addProperty("module_key", key);
        module.addProperty("moreflag", flag);
        module.addProperty("data_type", "1");
        module.addProperty("secname", name);
        module.add("data", movies);
        return module;
    }

    private static JsonArray others(JsonObject catalog, JsonObject movie) {
        JsonArray list = new JsonArray();
        for (JsonElement each : catalog.getAsJsonArray("movies")) {
            if (!each.equals(movie)) {
                list.add(copy(each.getAsJsonObject(), "id", "title", "cover", "rate"));
            }
        }
        return list;
    }

    /** The entries of the account's history that are {@code kind} ("movies" or "series"), with their times. */
    private static JsonArray history(JsonObject catalog, String kind) {
        JsonArray list = new JsonArray();
        for (JsonElement entry : catalog.getAsJsonArray("history")) {
            String id = entry.getAsJsonObject().get("id").getAsString();
            for (JsonElement each : catalog.getAsJsonArray(kind)) {
                if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject item = copy(each.getAsJsonObject(), "id", "title", "cover", "rate", "m_type", "m_type_2");
                    item.add("uptime", entry.getAsJsonObject().get("uptime"));
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static JsonArray feed(ApiServer server, JsonObject catalog) {
        JsonArray clips = new JsonArray();
        for (String kind : new String[]{"movies", "series"}) {
            for (JsonElement each : catalog.getAsJsonArray(kind)) {
                JsonObject item = each.getAsJsonObject();
                JsonObject clip = copy(item, "title", "cover");
                clip.addProperty("type", "1");
                clip.addProperty("id", "clip-" + item.get("id").getAsString());
                clip.addProperty("sid", item.get("id").getAsString());
                clip.addProperty("link", server.url() + MEDIA + "?" + item.get("id").getAsString());
                clips.add(clip);
            }
        }
        return clips;
    }

    /** A mono 16-bit PCM WAV file of {@code samples} silent samples at {@code rate} Hz. */
    static byte[] wav(int rate, int samples) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(new byte[samples * 2], 0, samples * 2);
        return out.toByteArray();
    }
}
