/*
 * Registers sign-in handlers on the server: app sessions from an OAuth access token or a username
 * and password, logout and token refresh, one-time SSO tokens spent by the sso/app landing page,
 * and a small OAuth 2.0 / OpenID Connect provider for the web-view login. The authorization flow
 * goes through authorize first. It shows a form, or redirects with a one-time code whose request
 * fields are kept in the grant's extra map. Then token spends that code, checks the client,
 * redirect URI and PKCE verifier, and issues access and refresh grants. Handlers share their state
 * through the Store.
 */
package backend;

/*
 * The backend stand-in's sign-in routes (see BackendServer):
 *  - serverUrlAuth, http://127.0.0.1:<port>/auth/ (LoginOAuthAPI, WeSpaceAPI; their paths start
 *    with "auth/" themselves): app sign-in with an OAuth token or a password, logout, token refresh,
 *    the WeSpace link;
 *  - serverUrlAuthLogin, http://127.0.0.1:<port>/sso/: the OAuth pages of the web-view login
 *    (oauth/authorize, oauth/token, oauth/clients, oauth/.well-known/openid-configuration), the SSO
 *    token of SSO tiles (SsoAuthAPI) and the page an SSO token opens (sso/app/<clientId>).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import backend.Http.ApiError;
import backend.Http.Reply;
import backend.Http.Req;

import static backend.Http.enc;
import static backend.Http.html;
import static backend.Http.now;
import static backend.Http.str;

final class AuthRoutes {

    private static final String[] AUTHORIZE_PARAMS = {"client_id", "redirect_uri", "response_type", "state", "scope",
            "code_challenge", "code_challenge_method", "nonce"};

    private AuthRoutes() {
    }

    static void register(BackendServer server, final Store st) {

        // ---- LoginOAuthAPI: app sessions ----

        // form field token: an access token from oauth/token
        server.route("POST", "/auth/auth/loginWithOAuth", r -> {
            Store.Grant g = st.grant(r.field("token"), Store.OAUTH_ACCESS);
            if (g == null) {
                throw new ApiError(401, "40100", "The sign-in token is not valid");
            }
            return signIn(st, st.accounts.get(g.userId));
        });

        // JSON body with the account's username and password
        server.route("POST", "/auth/auth/login", r -> {
            JsonObject body = r.json();
            String name = str(body, "username", str(body, "userName", str(body, "user", "")));
            JsonObject account = st.accountByName(name);
            if (account == null || !str(account, "password", "").equals(str(body, "password", ""))) {
                throw new ApiError(401, "40100", "Wrong username or password");
            }
            return signIn(st, account);
        });

        server.route("POST", "/auth/auth/logout", r -> {
            st.user(r, true);
            st.end(st.credential(r));
            return Reply.success();
        });

        // The old token ends; the new one (without "Bearer ") replaces it.
        server.route("POST", "/auth/auth/refreshToken", r -> {
            String uid = st.user(r, true);
            st.end(st.credential(r));
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", st.newSession(uid));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // ---- WeSpaceAPI: a one-time signed-in link to the WeSpace SSO app ----

        server.route("POST", "/auth/auth/v1/wespace", r -> {
            Store.Grant g = ssoToken(st, st.user(r, true), "wespace");
            JsonObject data = new JsonObject();
            data.addProperty("url", st.base + "/sso/app/wespace?token=" + enc(g.token));
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // ---- SsoAuthAPI: a one-time token for an SSO tile's app (the tile's clientId/clientSecret) ----

        server.route("POST", "/sso/auth/v1/sso/token", r -> {
            String uid = st.user(r, true);
            JsonObject body = r.json();
            JsonObject app = ssoApp(st, str(body, "clientId", ""));
            if (app == null || !str(app, "clientSecret", "").equals(str(body, "clientSecret", ""))) {
                throw new ApiError(401, "40100", "Unknown SSO client or wrong secret");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", ssoToken(st, uid, str(app, "clientId", "")).token);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        // The SSO app's landing page: spends the token (in the Authorization header, as the app's web
        // view sends it, or ?token= as in the WeSpace link) and greets its user.
        server.route("GET", "/sso/app/{clientId}", r -> {
            JsonObject app = ssoApp(st, r.param(1));
            Store.Grant g = st.take(r.query("token", r.header("Authorization")), Store.SSO);
            if (app == null || g == null || !r.param(1).equals(g.extra.get("clientId"))) {
                return Reply.html(401, page("Link expired", "<p>This sign-in link is not valid any more.</p>"));
            }
            JsonObject p = st.accounts.get(g.userId).getAsJsonObject("profile");
            return Reply.html(200, page(str(app, "nameEn", r.param(1)), "<p id=\"user\">Signed in as "
                    + html(str(p, "firstNameEn", "") + " " + str(p, "lastNameEn", "")) + " (" + html(str(p, "studentCode", ""))
                    + ")</p>"));
        });

        // ---- OAuth pages of the web-view login ----

        server.route("GET", "/sso/oauth/.well-known/openid-configuration", r -> {
            String oauth = st.base + "/sso/oauth/";
            JsonObject d = new JsonObject();
            d.addProperty("issuer", str(st.section("oauth"), "issuer", st.base + "/sso/oauth"));
            d.addProperty("authorization_endpoint", oauth + "authorize");
            d.addProperty("token_endpoint", oauth + "token");
            d.addProperty("registration_endpoint", oauth + "clients");
            d.addProperty("userinfo_endpoint", oauth + "userinfo");
            d.addProperty("jwks_uri", oauth + "jwks");
            d.add("response_types_supported", strings("code"));
            d.add("grant_types_supported", strings("authorization_code", "refresh_token"));
            d.add("subject_types_supported", strings("public"));
            // Unlike OpenID Connect Discovery, which requires RS256 in this list, only none is
            // offered, and the jwks route serves an empty key set.
            d.add("id_token_signing_alg_values_supported", strings("none"));
            d.add("scopes_supported", strings("openid", "profile", "email"));
            d.add("token_endpoint_auth_methods_supported", strings("client_secret_basic", "client_secret_post"));
            d.add("code_challenge_methods_supported", strings("plain", "S256"));
            return Reply.json(200, d);
        });

        server.route("GET", "/sso/oauth/jwks", r -> {
            JsonObject keys = new JsonObject();
            keys.add("keys", new JsonArray());
            return Reply.json(200, keys);
        });

        server.route("GET", "/sso/oauth/authorize", r -> authorize(st, r));
        server.route("POST", "/sso/oauth/authorize", r -> authorize(st, r));
        server.route("POST", "/sso/oauth/token", r -> token(st, r));

        // Dynamic client registration (RFC 7591): a new client for the given redirect_uris.
        server.route("POST", "/sso/oauth/clients", r -> {
            JsonObject body = r.json();
            JsonArray uris = body.getAsJsonArray("redirect_uris");
            if (uris == null || uris.size() == 0) {
                return Http.oauthError(400, "invalid_redirect_uri", "redirect_uris is required");
            }
            JsonObject client = new JsonObject();
            client.addProperty("clientId", "client-" + st.random(6));
            client.addProperty("clientSecret", st.random(24));
            client.add("redirectUris", uris);
            client.addProperty("scope", str(body, "scope", "openid profile"));
            st.oauthClients.put(str(client, "clientId", ""), client);
            JsonObject out = body.deepCopy();
            out.addProperty("client_id", str(client, "clientId", ""));
            out.addProperty("client_secret", str(client, "clientSecret", ""));
            out.addProperty("client_id_issued_at", System.currentTimeMillis() / 1000);
            out.addProperty("client_secret_expires_at", 0);
            out.addProperty("token_endpoint_auth_method", str(body, "token_endpoint_auth_method", "client_secret_basic"));
            return Reply.json(201, out);
        });

        server.route("GET", "/sso/oauth/userinfo", r -> {
            Store.Grant g = st.grant(st.credential(r), Store.OAUTH_ACCESS);
            if (g == null) {
                return Http.oauthError(401, "invalid_token", "The access token is not valid");
            }
            JsonObject p = st.accounts.get(g.userId).getAsJsonObject("profile");
            JsonObject info = new JsonObject();
            info.addProperty("sub", g.userId);
            info.addProperty("preferred_username", str(st.accounts.get(g.userId), "username", ""));
            info.addProperty("name", str(p, "firstNameEn", "") + " " + str(p, "lastNameEn", ""));
            JsonArray emails = p.getAsJsonArray("emails");
            info.addProperty("email", emails == null || emails.size() == 0 ? "" : emails.get(0).getAsString());
            return Reply.json(200, info);
        });
    }

    /** A new app session for the account: LoginDataModel's data.accessToken (also as data.token). */
    private static Reply signIn(Store st, JsonObject account) {
        if (!Store.isActive(account)) {
            throw new ApiError(422, "42201", "This account may not use the app");
        }
        String token = st.newSession(Store.userId(account));
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("token", token);
        data.addProperty("rsDTTM", now());
        return Reply.ok(data);
    }

    private static JsonObject ssoApp(Store st, String clientId) {
        for (JsonElement e : st.array("ssoApps")) {
            if (str(e.getAsJsonObject(), "clientId", "").equals(clientId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Store.Grant ssoToken(Store st, String uid, String clientId) {
        Store.Grant g = st.issue(Store.SSO, uid, st.seconds("oauth", "codeTtlSeconds", 300));
        g.extra.put("clientId", clientId);
        return g;
    }

    /**
     * The sign-in page. Without username and password it shows a small form (posting back here);
     * with them (form or query) or with the seed's oauth.autoSignInUser it redirects to the
     * client's redirect URI with a one-time code, or with error=access_denied on Cancel.
     */
    private static Reply authorize(Store st, Req r) {
        String clientId = r.field("client_id");
        String redirect = r.field("redirect_uri");
        JsonObject client = st.oauthClients.get(clientId);
        if (client == null) {
            return Reply.html(400, page("Sign-in error", "<p>Unknown client_id.</p>"));
        }
        if (!contains(client.getAsJsonArray("redirectUris"), redirect)) {
            return Reply.html(400, page("Sign-in error", "<p>redirect_uri is not registered for this client.</p>"));
        }
        String state = r.field("state");
        String back = redirect + (redirect.contains("?") ? "&" : "?") + (state.isEmpty() ? "" : "state=" + enc(state) + "&");
        if (!"code".equals(r.field("response_type"))) {
            return Reply.redirect(back + "error=unsupported_response_type");
        }
        if (!r.field("cancel").isEmpty()) {
            return Reply.redirect(back + "error=access_denied&error_description=" + enc("The user cancelled the sign-in"));
        }
        String username = r.field("username");
        String auto = str(st.section("oauth"), "autoSignInUser", "");
        JsonObject account = st.accountByName(username.isEmpty() ? auto : username);
        if (username.isEmpty() && auto.isEmpty()) {
            return Reply.html(200, form(st, r, ""));
        }
        if (account == null || (!username.isEmpty() && !str(account, "password", "").equals(r.field("password")))) {
            return Reply.html(200, form(st, r, "Wrong username or password."));
        }
        if (!Store.isActive(account)) {
            return Reply.redirect(back + "error=access_denied&error_description=" + enc("This account may not sign in"));
        }
        Store.Grant code = st.issue(Store.OAUTH_CODE, Store.userId(account), st.seconds("oauth", "codeTtlSeconds", 300));
        for (String name : AUTHORIZE_PARAMS) {
            code.extra.put(name, r.field(name));
        }
        return Reply.redirect(back + "code=" + enc(code.token));
    }

    private static String form(Store st, Req r, String error) {
        StringBuilder b = new StringBuilder();
        b.append("<form method=\"post\" action=\"").append(st.base).append("/sso/oauth/authorize\">");
        for (String name : AUTHORIZE_PARAMS) {
            b.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(html(r.field(name))).append("\">");
        }
        if (!error.isEmpty()) {
            b.append("<p id=\"error\" style=\"color:#b00020\">").append(html(error)).append("</p>");
        }
        b.append("<p><label>Username <input id=\"username\" name=\"username\" value=\"").append(html(r.field("username")))
                .append("\" autocomplete=\"username\"></label></p>")
                .append("<p><label>Password <input id=\"password\" name=\"password\" type=\"password\"></label></p>")
                .append("<p><button id=\"signin\" type=\"submit\">Sign in</button> ")
                .append("<button id=\"cancel\" type=\"submit\" name=\"cancel\" value=\"1\">Cancel</button></p></form>");
        return page("University sign-in", b.toString());
    }

    /** oauth/token: authorization_code (with PKCE when the request had a challenge) or refresh_token. */
    private static Reply token(Store st, Req r) throws Exception {
        String clientId = r.field("client_id");
        String secret = r.field("client_secret");
        String basic = r.header("Authorization");
        if (basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            Map<String, String> parts = Http.decodePairs("id=" + pair.replaceFirst(":", "&secret="));
            clientId = parts.get("id");
            secret = parts.containsKey("secret") ? parts.get("secret") : "";
        }
        JsonObject client = st.oauthClients.get(clientId);
        if (client == null || !str(client, "clientSecret", "").equals(secret)) {
            return Http.oauthError(401, "invalid_client", "Unknown client or wrong secret");
        }
        Store.Grant from;
        String grantType = r.field("grant_type");
        if ("authorization_code".equals(grantType)) {
            from = st.take(r.field("code"), Store.OAUTH_CODE);
            if (from == null || !clientId.equals(from.extra.get("client_id"))) {
                return Http.oauthError(400, "invalid_grant", "The code is not valid, used or expired");
            }
            // A token request that leaves out redirect_uri passes this check even when the
            // authorization request carried one, whereas RFC 6749 requires it in that case.
            if (!r.field("redirect_uri").isEmpty() && !r.field("redirect_uri").equals(from.extra.get("redirect_uri"))) {
                return Http.oauthError(400, "invalid_grant", "redirect_uri differs from the authorization request's");
            }
            String challenge = from.extra.get("code_challenge");
            if (!challenge.isEmpty() && !challenge.equals(pkce(r.field("code_verifier"), from.extra.get("code_challenge_method")))) {
                return Http.oauthError(400, "invalid_grant", "code_verifier does not match the code_challenge");
            }
        } else if ("refresh_token".equals(grantType)) {
            from = st.grant(r.field("refresh_token"), Store.OAUTH_REFRESH);
            if (from == null || !clientId.equals(from.extra.get("client_id"))) {
                return Http.oauthError(400, "invalid_grant", "The refresh token is not valid");
            }
        } else {
            return Http.oauthError(400, "unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
        }
        if (!Store.isActive(st.accounts.get(from.userId))) {
            return Http.oauthError(400, "invalid_grant", "This account may not sign in");
        }
        long ttl = st.seconds("oauth", "accessTokenTtlSeconds", 3600);
        Store.Grant access = st.issue(Store.OAUTH_ACCESS, from.userId, ttl);
        Store.Grant refresh = Store.OAUTH_REFRESH.equals(from.kind) ? from
                : st.issue(Store.OAUTH_REFRESH, from.userId, st.seconds("oauth", "refreshTokenTtlSeconds", 2592000));
        refresh.extra.put("client_id", clientId);
        refresh.extra.put("scope", from.extra.containsKey("scope") ? from.extra.get("scope") : "");
        // Unlike an OpenID Connect provider, which returns an id_token for an authorization-code
        // grant requested with the openid scope, this response never has one.
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access.token);
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", ttl);
        out.addProperty("refresh_token", refresh.token);
        out.addProperty("scope", refresh.extra.get("scope").isEmpty() ? str(client, "scope", "") : refresh.extra.get("scope"));
        return Reply.json(200, out).header("Cache-Control", "no-store");
    }

    private static String pkce(String verifier, String method) throws Exception {
        if (!"S256".equals(method)) {
            return verifier;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>";
    }

    private static JsonArray strings(String... values) {
        JsonArray out = new JsonArray();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
