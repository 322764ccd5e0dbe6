/*
 * Part of the API server stand-in (see ApiServer): the search page's trending words, the feedback threads and
 * form, the FAQ, and the in-app browser's pages (the FAQ's, the terms and the privacy policy). Values the app
 * sends are read by position; the app names them with hidden strings, so most never arrive and the fallbacks
 * below answer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SearchFeedbackRoutes {
    static void register(ApiServer server) {
        JsonObject catalog = server.catalog();

        // Trending search words: the titles of the catalog's movies and series, best rated first.
        server.route("/7/", request -> {
            List<JsonObject> titles = new ArrayList<>();
            for (String kind : new String[]{"movies", "series"}) {
                for (JsonElement e : catalog.getAsJsonArray(kind)) {
                    titles.add(e.getAsJsonObject());
                }
            }
            titles.sort(Comparator.comparingDouble(t -> -t.get("rate").getAsDouble()));
            JsonArray tags = new JsonArray();
            for (JsonObject t : titles) {
                JsonObject tag = new JsonObject();
                tag.add("title", t.get("title"));
                tags.add(tag);
            }
            return ApiServer.ok(tags);
        });

        // The FAQ; an entry marked "page" links to its own page below.
        JsonArray faq = catalog.getAsJsonArray("faq");
        server.route("/378/", request -> {
            JsonArray items = new JsonArray();
            for (int i = 0; i < faq.size(); i++) {
                JsonObject item = faq.get(i).getAsJsonObject().deepCopy();
                if (item.has("page")) {
                    item.remove("page");
                    item.addProperty("link", server.url() + "/faq/" + i + ".html");
                }
                items.add(item);
            }
            return ApiServer.ok(items);
        });
        for (int i = 0; i < faq.size(); i++) {
            JsonObject item = faq.get(i).getAsJsonObject();
            if (item.has("page")) {
                page(server, "/faq/" + i + ".html", item.get("q").getAsString(), item.get("a").getAsString());
            }
        }
        // The terms of service and the privacy policy, at the paths the app names (R.string.Service, Agreement).
        for (String path : catalog.getAsJsonObject("pages").keySet()) {
            JsonObject page = catalog.getAsJsonObject("pages").getAsJsonObject(path);
            page(server, path, page.get("title").getAsString(), page.get("text").getAsString());
        }

        // Feedback threads: the catalog's, then those posted here. A post (token, kind or thread id, text) adds
        // the text to the thread it names, or starts a thread.
        JsonArray threads = catalog.getAsJsonArray("feedback").deepCopy();
        server.route("/359/", request -> {
            synchronized (threads) {
                String text = request.value(2, "");
                JsonObject thread = find(threads, request.value(1, ""));
                if (thread != null) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("content", text);
                    reply.addProperty("viewType", 1);
                    thread.getAsJsonArray("reply").add(reply);
                } else {
                    thread = new JsonObject();
                    thread.addProperty("id", "f" + (threads.size() + 1));
                    thread.addProperty("content", text);
                    thread.add("reply", new JsonArray());
                    threads.add(thread);
                }
                JsonObject data = new JsonObject();
                data.add("id", thread.get("id"));
                return ApiServer.ok(data);
            }
        });
        // One thread: the one whose id was sent, else the latest.
        server.route("/373/", request -> {
            synchronized (threads) {
                JsonObject thread = find(threads, request.value(0, ""));
                if (thread == null) {
                    thread = threads.get(threads.size() - 1).getAsJsonObject();
                }
                JsonObject fb = new JsonObject();
                fb.add("content", thread.get("content"));
                JsonObject data = new JsonObject();
                data.add("fb", fb);
                data.add("reply", thread.get("reply").deepCopy());
                return ApiServer.ok(data);
            }
        });
    }

    private static JsonObject find(JsonArray threads, String id) {
        for (JsonElement e : threads) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A web page at {@code path} with its title as heading and {@code text} below. */
    private static void page(ApiServer server, String path, String title, String text) {
        String html = "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><p>"
                + escape(text) + "</p></body></html>";
        server.route(path, request -> new JsonPrimitive(html));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
