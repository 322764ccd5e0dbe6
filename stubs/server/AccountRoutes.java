/*
 * Part of the API server stand-in (see ApiServer): the account endpoints. The app's own values (email, phone,
 * password, code, uid, nickname) never reach the server (hidden parameter names, see the README), so the
 * accounts are kept from the data file ("accounts" in catalog.json) and from the order of the calls:
 * /371/ (email code) and /334/ (phone code) store a pending code; the next /286/ then signs up, creating an
 * account, else /286/ logs in to the newest account (refused with 502 while there is none); /115/ and /116/
 * answer the profile of the account /286/ last answered (else of the newest). Which account it is, its password
 * and the code can't be checked: a test stands in for such a verdict with refuseNext(path, status).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class AccountRoutes {
    private static final Map<ApiServer, AccountRoutes> ALL = new WeakHashMap<>();

    private final JsonArray users;
    private final Map<String, Integer> refusals = new HashMap<>();
    private String pendingCode;
    private JsonObject session;

    private AccountRoutes(JsonObject accounts) {
        users = accounts.getAsJsonArray("users");
    }

    static void register(ApiServer server) {
        JsonObject accounts = server.catalog().getAsJsonObject("accounts");
        AccountRoutes routes = new AccountRoutes(accounts);
        synchronized (ALL) {
            ALL.put(server, routes);
        }
        // The country list: rows of id, name, ISO code, dialing code.
        server.route("/333/", request -> ApiServer.ok(accounts.getAsJsonArray("countries").deepCopy()));
        server.route("/371/", request -> routes.sendCode("email"));
        server.route("/334/", request -> routes.sendCode("phone"));
        server.route("/286/", request -> routes.signUpOrLogIn());
        server.route("/115/", request -> routes.profile("/115/"));
        server.route("/116/", request -> routes.profile("/116/"));
    }

    public static AccountRoutes of(ApiServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    /** The stored accounts (the data file's, then the ones signed up). */
    public synchronized JsonArray users() {
        return users;
    }

    /** The code a sign-up still waits for ("email" / "phone"), null when none. */
    public synchronized String pendingCode() {
        return pendingCode;
    }

    /** Makes the next answer on {@code path} a refusal with {@code status}, as the real server's checks give. */
    public synchronized void refuseNext(String path, int status) {
        refusals.put(path, status);
    }

    private synchronized JsonElement sendCode(String kind) {
        JsonElement refusal = refusal("/" + (kind.equals("email") ? "371" : "334") + "/");
        if (refusal != null) {
            return refusal;
        }
        pendingCode = kind;
        return ApiServer.ok(new JsonObject());
    }

    private synchronized JsonElement signUpOrLogIn() {
        JsonElement refusal = refusal("/286/");
        if (refusal != null) {
            return refusal;
        }
        if (pendingCode != null) {
            // A new account: the profile fields the app reads, empty where only the app's hidden values could tell.
            JsonObject user = new JsonObject();
            int number = users.size() + 1;
            for (String key : new String[]{"email", "phone", "user_gender", "user_birth", "fid", "pid", "appname", "iconlink"}) {
                user.addProperty(key, "");
            }
            user.addProperty("uid", "u" + number);
            user.addProperty("user_name", "user" + number);
            user.addProperty("msync", "0");
            user.addProperty("master", "0");
            user.addProperty("val", 0);
            users.add(user);
            pendingCode = null;
        } else if (users.size() == 0) {
            return refused(502);
        }
        session = users.get(users.size() - 1).getAsJsonObject();
        JsonObject data = new JsonObject();
        for (String key : new String[]{"uid", "fid", "master", "val", "pid"}) {
            if (session.has(key)) {
                data.add(key, session.get(key));
            }
        }
        return ApiServer.ok(data);
    }

    private synchronized JsonElement profile(String path) {
        JsonElement refusal = refusal(path);
        if (refusal != null) {
            return refusal;
        }
        if (session == null && users.size() > 0) {
            session = users.get(users.size() - 1).getAsJsonObject();
        }
        return session == null ? refused(502) : ApiServer.ok(session.deepCopy());
    }

    private JsonElement refusal(String path) {
        Integer status = refusals.remove(path);
        if (status == null) {
            return null;
        }
        JsonObject answer = refused(status);
        if (status == 501 && users.size() > 0) {
            // An account already uses the email: the answer names the app it was made in.
            JsonObject owner = users.get(users.size() - 1).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.add("appname", owner.get("appname"));
            data.add("iconlink", owner.get("iconlink"));
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject refused(int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", "refused " + status);
        return answer;
    }
}
