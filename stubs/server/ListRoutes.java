/*
 * Part of the API server stand-in (see ApiServer): the home pages' and list screens' endpoints. Answers come from
 * the catalog's movies, series and stars, and its "lists" part (featured page sections, banner, filter options).
 * The app's request values (page, filter, list id) never reach the server, so every answer is the whole list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ListRoutes {
    static void register(ApiServer server) {
        // The featured page (MovieHomeFragment) and its older twin (MovieHomeListFragment).
        server.route("/376/", request -> featuredPage(server));
        server.route("/375/", request -> featuredPage(server));
        // The older tab bar (TabsFragment): the same tabs, in the older page-type numbers.
        server.route("/374/", request -> {
            JsonObject types = lists(server).getAsJsonObject("old_tab_types");
            JsonArray flex = new JsonArray();
            for (JsonElement tab : server.catalog().getAsJsonArray("tabs")) {
                JsonObject old = tab.getAsJsonObject().deepCopy();
                String type = old.get("dp_type").getAsString();
                if (types.has(type)) {
                    old.addProperty("dp_type", types.get(type).getAsString());
                }
                flex.add(old);
            }
            JsonObject data = new JsonObject();
            data.addProperty("flag", "0");
            data.add("flex", flex);
            JsonObject answer = ApiServer.ok(data);
            JsonObject page = new JsonObject();
            page.addProperty("", "");
            answer.add("", page);
            return answer;
        });
        // The filterable list and the featured page's endless list: every movie and series, with the filters.
        server.route("/156/", request -> {
            JsonArray minfo = new JsonArray();
            for (JsonObject item : all(server)) {
                JsonObject found = new JsonObject();
                for (String field : new String[]{"id", "title", "cover", "m_type"}) {
                    found.add(field, item.get(field));
                }
                minfo.add(found);
            }
            JsonObject filter = new JsonObject();
            JsonObject options = lists(server).getAsJsonObject("filters");
            for (String key : options.keySet()) {
                JsonArray items = new JsonArray();
                for (JsonElement option : options.getAsJsonArray(key)) {
                    JsonObject item = new JsonObject();
                    item.add("id", option.getAsJsonArray().get(0));
                    item.add("title", option.getAsJsonArray().get(1));
                    items.add(item);
                }
                filter.add(key, items);
            }
            JsonObject data = new JsonObject();
            data.add("minfo", minfo);
            data.add("filter", filter);
            return ApiServer.ok(data);
        });
        // A section's next movies ("more" of the featured page), and the "more" list screen: the whole catalog.
        for (String path : new String[]{"/189/", "/190/", "/191/", "/216/", "/217/", "/218/"}) {
            server.route(path, request -> {
                JsonObject data = new JsonObject();
                data.add("movies_info", movies(server, server.catalog().getAsJsonArray("movies")));
                data.add("tvshow_info", movies(server, server.catalog().getAsJsonArray("series")));
                data.add("stars_info", stars(server));
                data.addProperty("total", server.catalog().getAsJsonArray("movies").size());
                return ApiServer.ok(data);
            });
        }
        // The stars tab: every star with its movies.
        server.route("/242/", request -> {
            JsonObject data = new JsonObject();
            data.add("stars_info", stars(server));
            return ApiServer.ok(data);
        });
        // A chart: movies and series, best rated first.
        server.route("/232/", request -> {
            List<JsonObject> chart = all(server);
            chart.sort((a, b) -> Double.compare(b.get("rate").getAsDouble(), a.get("rate").getAsDouble()));
            JsonArray data = new JsonArray();
            for (JsonObject item : chart) {
                data.add(movie(item));
            }
            return ApiServer.ok(data);
        });
    }

    private static JsonObject lists(ApiServer server) {
        return server.catalog().getAsJsonObject("lists");
    }

    /** {pagecnt, total, data: sections}: the banner (its section name is the app's hidden, empty one), then the sections. */
    private static JsonObject featuredPage(ApiServer server) {
        JsonObject lists = lists(server);
        JsonArray sections = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("secname", "");
        banner.addProperty("data_type", "1");
        JsonArray slides = new JsonArray();
        for (JsonElement id : lists.getAsJsonArray("banner")) {
            JsonObject item = find(server, id.getAsString());
            JsonObject slide = new JsonObject();
            slide.add("id", item.get("id"));
            slide.add("star_name", item.get("title"));
            slide.add("cover", item.get("cover"));
            slides.add(slide);
        }
        banner.add("data", slides);
        sections.add(banner);
        for (JsonElement element : lists.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject().deepCopy();
            JsonObject content = new JsonObject();
            if (section.has("movies")) {
                content.add("movies_20", movies(server, section.remove("movies").getAsJsonArray()));
            }
            if (section.has("series")) {
                content.add("tvshow_info", movies(server, section.remove("series").getAsJsonArray()));
            }
            JsonArray data = new JsonArray();
            data.add(content);
            section.add("data", data);
            section.addProperty("total", content.entrySet().iterator().next().getValue().getAsJsonArray().size());
            sections.add(section);
        }
        JsonObject answer = ApiServer.ok(sections);
        answer.addProperty("pagecnt", 1);
        answer.addProperty("total", 1);
        return answer;
    }

    /** Movies or series (entries or ids) as the app's list item; m_type_2 repeats m_type. */
    private static JsonArray movies(ApiServer server, JsonArray entries) {
        JsonArray list = new JsonArray();
        for (JsonElement entry : entries) {
            list.add(movie(entry.isJsonPrimitive() ? find(server, entry.getAsString()) : entry.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject movie(JsonObject item) {
        JsonObject movie = new JsonObject();
        for (String field : new String[]{"id", "title", "cover", "rate", "m_type", "pub_date"}) {
            if (item.has(field)) {
                movie.add(field, item.get(field));
            }
        }
        movie.add("m_type_2", item.get("m_type"));
        return movie;
    }

    private static JsonArray stars(ApiServer server) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.catalog().getAsJsonArray("stars")) {
            JsonObject star = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "star_name", "cover"}) {
                item.add(field, star.get(field));
            }
            item.add("s_mlist", movies(server, star.getAsJsonArray("movies")));
            list.add(item);
        }
        return list;
    }

    private static List<JsonObject> all(ApiServer server) {
        List<JsonObject> all = new ArrayList<>();
        for (String key : new String[]{"movies", "series"}) {
            for (JsonElement item : server.catalog().getAsJsonArray(key)) {
                all.add(item.getAsJsonObject());
            }
        }
        return all;
    }

    private static JsonObject find(ApiServer server, String id) {
        for (JsonObject item : all(server)) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        throw new IllegalArgumentException("no catalog entry " + id);
    }
}
