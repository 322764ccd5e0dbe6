/* Part of the API server stand-in (see ApiServer): the install prompt's state. */
package server;

import com.google.gson.JsonObject;

class InstallRoutes {
    static void register(ApiServer server) {
        // The install prompt's state: the app asks with (user id, 0) and reports going to install with (user id, 1),
        // but xutils sends only its last common value, so no install is ever known here: status 0 (not installed).
        server.route("/350/", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            return ApiServer.ok(data);
        });
    }
}
