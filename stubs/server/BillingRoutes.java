/*
 * Part of the API server stand-in (see ApiServer): the subscription endpoints. The app names the purchase and the
 * account under hidden parameter names, so the server can't tell them apart: it keeps one account's state. A
 * purchase uploaded to /321/ makes it premium on the plan of catalog.json "billing"; /322/ binds that purchase to
 * the account (only once there is one); /323/ answers the state; /5/ takes the app's reports. /150/ takes a gift
 * code, which it can't see either: it acknowledges it and grants nothing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;

public class BillingRoutes {
    private static final Map<ApiServer, BillingRoutes> ALL = new WeakHashMap<>();

    /** The account's state: a purchase was uploaded (premium) and bound to the account. */
    public volatile boolean premium;
    public volatile boolean bound;

    public static synchronized BillingRoutes of(ApiServer server) {
        return ALL.get(server);
    }

    static synchronized void register(ApiServer server) {
        BillingRoutes state = new BillingRoutes();
        ALL.put(server, state);
        JsonObject plan = server.catalog().getAsJsonObject("billing").getAsJsonObject("plan");
        server.route("/321/", request -> {
            state.premium = true;
            return state.answer(plan);
        });
        server.route("/322/", request -> {
            state.bound = state.premium;
            return state.answer(plan);
        });
        server.route("/323/", request -> state.answer(plan));
        server.route("/5/", request -> ApiServer.ok(new JsonObject()));
        server.route("/150/", request -> ApiServer.ok(new JsonObject()));
    }

    /** The user's subscription state as the app reads it: a list of one entry under "data". */
    private JsonObject answer(JsonObject plan) {
        JsonObject user = new JsonObject();
        int paid = premium ? 1 : 0;
        user.addProperty("logout", 0);
        user.addProperty("value", paid);
        user.addProperty("val", paid);
        user.addProperty("sub", premium ? "1" : "0");
        for (String key : new String[]{"pid", "fid", "master", "app_id", "app_os", "app_name"}) {
            user.addProperty(key, premium ? plan.get(key).getAsString() : "");
        }
        long expires = System.currentTimeMillis() + plan.get("days").getAsLong() * 86400000L;
        user.addProperty("expires_date_ms", premium ? String.valueOf(expires) : "0");
        user.addProperty("bb", bound);
        user.addProperty("tbu", bound);
        user.addProperty("ubt", bound);
        JsonArray data = new JsonArray();
        data.add(user);
        return ApiServer.ok(data);
    }
}
