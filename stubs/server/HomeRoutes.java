/* Part of the API server stand-in (see ApiServer): the home screen's endpoints. */
package server;

import com.google.gson.JsonObject;

class HomeRoutes {
    static void register(ApiServer server) {
        // The home screen's tabs.
        server.route("/250/", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("flag", "0");
            data.add("flex", server.catalog().getAsJsonArray("tabs").deepCopy());
            JsonObject answer = ApiServer.ok(data);
            // The app reads the page data under its hidden (empty) keys: {"": {"": "<page JSON>"}}.
            JsonObject page = new JsonObject();
            page.addProperty("", "");
            answer.add("", page);
            return answer;
        });
    }
}
