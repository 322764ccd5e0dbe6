/* Part of the API server stand-in (see ApiServer): the app's function config, which holds its share texts and links. */
package server;

class ShareRoutes {
    static void register(ApiServer server) {
        // The function config (share texts and links, and the "cf" path), from the catalog's "share" entry.
        server.route("/78/", request -> ApiServer.ok(server.catalog().getAsJsonObject("share").deepCopy()));
    }
}
