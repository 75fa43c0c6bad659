package backend;

/*
 * The backend stand-in's state (see BackendServer): the seed data (accounts, content pages,
 * tiles, terms, notifications, OAuth and SSO clients) loaded into memory, plus what the calls
 * change: sessions and other tokens, accepted terms, deleted or read notifications, uploaded
 * profile pictures. Every call runs under the store's lock (BackendServer.dispatch).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Http.num;
import static backend.Http.str;

final class Store {

    /** A token handed out by the stand-in: an app session, an OAuth code or token, an SSO token. */
    static final class Grant {
        final String token;
        final String kind;
        final String userId;
        final long expiresAt;
        final Map<String, String> extra = new HashMap<>();

        Grant(String token, String kind, String userId, long expiresAt) {
            this.token = token;
            this.kind = kind;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** An uploaded profile picture. */
    static final class Image {
        final byte[] bytes;
        final String type;
        final int version;

        Image(byte[] bytes, String type, int version) {
            this.bytes = bytes;
            this.type = type;
            this.version = version;
        }
    }

    static final String SESSION = "session";
    static final String OAUTH_CODE = "code";
    static final String OAUTH_ACCESS = "access";
    static final String OAUTH_REFRESH = "refresh";
    static final String SSO = "sso";

    /** "http://127.0.0.1:<port>", put in place of {base} in the seed. */
    final String base;
    final JsonObject seed;
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final Map<String, JsonObject> oauthClients = new LinkedHashMap<>();
    final Map<String, JsonObject> acceptances = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();
    private final SecureRandom rng = new SecureRandom();

    Store(String seedText, String base) {
        this.base = base;
        this.seed = new JsonParser().parse(seedText.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            accounts.put(str(account.getAsJsonObject("profile"), "userId", ""), account);
            if (account.has("acceptance")) {
                acceptances.put(str(account.getAsJsonObject("profile"), "userId", ""), account.getAsJsonObject("acceptance"));
            }
        }
        for (JsonElement e : array("notifications")) {
            notifications.add(e.getAsJsonObject());
        }
        for (JsonElement e : section("oauth").getAsJsonArray("clients")) {
            oauthClients.put(str(e.getAsJsonObject(), "clientId", ""), e.getAsJsonObject());
        }
    }

    JsonArray array(String key) {
        JsonArray a = seed.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    JsonObject section(String key) {
        JsonObject o = seed.getAsJsonObject(key);
        return o == null ? new JsonObject() : o;
    }

    long seconds(String section, String key, long def) {
        return num(section == null ? seed : section(section), key, (int) def);
    }

    // ---- tokens ----

    Grant issue(String kind, String userId, long ttlSeconds) {
        Grant g = new Grant(kind.substring(0, 2) + random(24), kind, userId, System.currentTimeMillis() + ttlSeconds * 1000L);
        grants.put(g.token, g);
        return g;
    }

    /** n random bytes as hex. */
    String random(int n) {
        byte[] bytes = new byte[n];
        rng.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format(Locale.ROOT, "%02x", b));
        }
        return out.toString();
    }

    /** The live grant of that kind, or null (an expired one is dropped). */
    Grant grant(String token, String kind) {
        Grant g = token == null ? null : grants.get(token);
        if (g != null && g.expiresAt < System.currentTimeMillis()) {
            grants.remove(token);
            g = null;
        }
        return g != null && g.kind.equals(kind) ? g : null;
    }

    /** Like grant, and ends it: codes and SSO tokens are good once. */
    Grant take(String token, String kind) {
        Grant g = grant(token, kind);
        if (g != null) {
            grants.remove(token);
        }
        return g;
    }

    void end(String token) {
        grants.remove(token);
    }

    String newSession(String userId) {
        return issue(SESSION, userId, seconds(null, "sessionTtlSeconds", 86400)).token;
    }

    /**
     * The app's credential: "Bearer <token>" in the Authorization header (UniversityPrefs stores
     * the token with that prefix). A bare Authorization value counts only when it is a live
     * session. Null when the request has none.
     */
    String credential(Http.Req req) {
        String auth = req.header("Authorization");
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7) && auth.length() > 7) {
            return auth.substring(7).trim();
        }
        return grant(auth, SESSION) != null ? auth : null;
    }

    /**
     * The signed-in user's id. No credential: null, or 40100 when required. A credential that is
     * not a live session (ended by logout or refresh, or expired): 42202, the result code the app
     * treats as "session ended, sign in again". A disabled account: 42201.
     */
    String user(Http.Req req, boolean required) {
        String token = credential(req);
        if (token == null) {
            if (required) {
                throw new Http.ApiError(401, "40100", "Sign-in required");
            }
            return null;
        }
        Grant g = grant(token, SESSION);
        if (g == null) {
            throw new Http.ApiError(401, "42202", "Your session has ended, please sign in again");
        }
        if (!isActive(accounts.get(g.userId))) {
            end(token);
            throw new Http.ApiError(422, "42201", "This account may not use the app");
        }
        return g.userId;
    }

    static boolean isActive(JsonObject account) {
        return account != null && (!account.has("active") || account.get("active").getAsBoolean());
    }

    JsonObject accountByName(String username) {
        for (JsonObject account : accounts.values()) {
            if (str(account, "username", "").equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    static String userId(JsonObject account) {
        return str(account.getAsJsonObject("profile"), "userId", "");
    }
}
