/*
 * Runs an OAuth authorization-code login inside a caller-supplied WebView using AppAuth request
 * and response types, and keeps the resulting AuthState as JSON in the default shared preferences.
 * Builder collects the WebView, config and callbacks; the constructor prepares the authorization
 * request, and startAuthorization turns it into a URL and loads it. AuthWebViewClient watches each
 * navigation: a redirect carrying a code is parsed by parseAuthResponse, persisted by
 * saveAuthState and exchanged for an access token on a background task, while TimeoutTask and the
 * error handlers report pages that fail or load too slowly. The flags redirectHandled, timedOut,
 * loggingOut and pageLoaded are shared between these paths and decide which callback fires.
 */
package com.auth.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.JsonUtilAccess;
import net.openid.appauth.Preconditions;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.internal.Logger;
import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from Builder, since the constructor is private; startAuthorization may be
 * called again on the same instance and resets the per-attempt flags each time.
 */
public final class WebAuthFlow {

    private WebView webView;
    private AuthFlowCallbacks callbacks;
    private WebAuthConfig config;
    /**
     * Watchdog for the page currently loading; onPageStarted cancels and replaces it, and
     * onPageFinished or a handled redirect cancels it.
     */
    private TimeoutTask timeoutTask = null;
    /**
     * Set when navigation reaches finishUri or an address containing logout; it hides the WebView
     * when that page finishes and steers TimeoutTask.onPostExecute away from showing the page.
     */
    private boolean loggingOut = false;
    /**
     * Set true by TimeoutTask when a watchdog ends during a redirect or logout, false when an
     * ordinary page is ready; while false and not logging out, startAuthorization first loads
     * about:blank.
     */
    private boolean pageLoaded;
    private Context context;
    /**
     * Created lazily by saveAuthState from the first parsed response and then reused, so later
     * saves write that same state again.
     */
    private AuthState authState;
    private AuthorizationServiceConfiguration serviceConfiguration;
    private AuthorizationService authService;
    /**
     * Holds the PKCE code verifier, or null when config.generateNonce is off; the same value goes
     * into the token request so the server can match it against the code_challenge sent in
     * startAuthorization.
     */
    private String nonce;
    /**
     * Built once in the constructor; its state and verifier are what the authorization URL carries
     * and what parseAuthResponse checks the redirect against.
     */
    private AuthorizationRequest authRequest;
    /**
     * Set once a redirect has been parsed, so later load errors and timeouts, such as the WebView
     * failing to open the redirect address itself, no longer report onLoadFailed.
     */
    private boolean redirectHandled;
    /**
     * Raised by TimeoutTask and by every error handler, and cleared only by startAuthorization;
     * when set without a handled redirect, TimeoutTask.onPostExecute reports failure.
     */
    private boolean timedOut;
    private long timeoutMillis;
    /**
     * Static, so shared by every instance; TimeoutTask resets it to 0 before each watch and stops
     * waiting only once it reads 100.
     */
    private static int loadProgress;

    @SuppressLint("SetJavaScriptEnabled")
    private WebAuthFlow(Context context,
                        AuthFlowCallbacks callbacks,
                        WebView webView,
                        WebAuthConfig config,
                        long timeoutMillis) {

        this.callbacks = callbacks;
        this.webView = webView;
        this.config = config;
        // A zero timeout means 30000 ms; other values pass through unchanged, and a negative one
        // makes TimeoutTask time out on its first poll unless loadProgress is already 100.
        this.timeoutMillis = timeoutMillis == 0 ? 30000 : timeoutMillis;
        this.context = context;

        // The three endpoints from config are parsed into URIs; startAuthorization reads the
        // authorization endpoint back from the request, and the token request reuses this
        // configuration.
        serviceConfiguration = new AuthorizationServiceConfiguration(Uri.parse(config.authorizationEndpoint), Uri.parse(config.tokenEndpoint), Uri.parse(config.registrationEndpoint));
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        builder.setConnectionBuilder(AuthConnectionDefaults.CONNECTION_BUILDER);
        AppAuthConfiguration appAuthConfiguration = builder.build();

        authService = new AuthorizationService(context, appAuthConfiguration);

        // get new instance of auth request
        AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                serviceConfiguration,
                config.clientId,
                config.responseType,
                Uri.parse(config.redirectUri)
        );

        // scope 여부
        String scopesList = config.scopes ;

        // An empty or null scope string leaves the request without a scope, so startAuthorization
        // appends no scope parameter.
        if (TextUtils.isEmpty(scopesList)) {
            authRequestBuilder.setScope(null);
        } else {
            // Splits on runs of spaces: "openid  profile" gives [openid, profile]; a leading space
            // would yield an empty first entry.
            String[] scopes = scopesList.split(" +");
            authRequestBuilder.setScopes(Arrays.asList(scopes == null ? new String[0] : scopes));
        }

        // nonce
        nonce = null;
        if (config.generateNonce) {
            nonce = CodeVerifierUtil.generateRandomCodeVerifier();
        }
        // Passing null here leaves the request with no verifier, so no code_challenge is sent and
        // the token request carries none either.
        authRequestBuilder.setCodeVerifier(nonce);

        authRequest = authRequestBuilder.build();

        // JavaScript and wide viewport are enabled here and again in startAuthorization, which
        // also installs a fresh AuthWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new AuthWebViewClient());
    }

    /**
     * Turns the redirect address into the Intent form AppAuth uses, holding either an
     * AuthorizationException or an AuthorizationResponse, so the caller can read both with
     * fromIntent whichever way it went.
     */
    static Intent parseAuthResponse(WebAuthFlow aFlow, Uri responseUrl) {
        AuthorizationException ex;
        Intent responseData;
        // An error query parameter wins even when a code is also present.
        if (responseUrl.getQueryParameterNames().contains("error")) {
            ex = AuthorizationException.fromOAuthRedirect(responseUrl);
            responseData = ex.toIntent();
            return responseData;
        } else {
            AuthorizationResponse resp = new AuthorizationResponse.Builder(aFlow.authRequest).fromUri(responseUrl).build();
            // accept the response only if its state matches the request's state
            if ((aFlow.authRequest.state != null || resp.state == null) && (aFlow.authRequest.state == null || aFlow.authRequest.state.equals(resp.state))) {
                responseData = resp.toIntent();
                return responseData;
            } else {
                Logger.warn("State returned in authorization response (%s) does not match state from request (%s) - discarding response", new Object[]{resp.state, aFlow.authRequest.state});
                ex = AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH;
                responseData = ex.toIntent();
                return responseData;
            }
        }
    }

    /**
     * Rebuilds an AuthState from the JSON that saveAuthState stored under the AuthState key,
     * filling its fields through AuthStateFields by field name; returns null when nothing is
     * stored or the JSON cannot be parsed.
     */
    public static AuthState loadAuthState(Context context) {
        String jsonString = PreferenceManager.getDefaultSharedPreferences(context).getString("AuthState", null);
        if (jsonString != null) {
            try {
                // An empty stored string is rejected here, before parsing.
                Preconditions.checkNotEmpty(jsonString, "jsonStr cannot be null or empty");
                JSONObject json = new JSONObject(jsonString);
                Preconditions.checkNotNull(json, "json cannot be null");
                AuthState authState = new AuthState();
                // Keys must stay in step with saveAuthState; absent optional sections are skipped,
                // leaving those fields unset.
                AuthStateFields.set(authState, "mRefreshToken", JsonUtilAccess.getStringIfDefined(json, "refreshToken"));
                AuthStateFields.set(authState, "mScope", JsonUtilAccess.getStringIfDefined(json, "scope"));
                if (json.has("config")) {
                    AuthStateFields.set(authState, "mConfig", AuthorizationServiceConfiguration.fromJson(json.getJSONObject("config")));
                }

                if (json.has("mAuthorizationException")) {
                    AuthStateFields.set(authState, "mAuthorizationException", AuthorizationException.fromJson(json.getJSONObject("mAuthorizationException")));
                }

                if (json.has("lastAuthorizationResponse")) {
                    AuthStateFields.set(authState, "mLastAuthorizationResponse", AuthorizationResponse.jsonDeserialize(json.getJSONObject("lastAuthorizationResponse")));
                }

                // This section is assembled by hand in saveAuthState so that
                // TokenResponse.jsonDeserialize can read it back.
                if (json.has("mLastTokenResponse")) {
                    AuthStateFields.set(authState, "mLastTokenResponse", TokenResponse.jsonDeserialize(json.getJSONObject("mLastTokenResponse")));
                }

                if (json.has("lastRegistrationResponse")) {
                    AuthStateFields.set(authState, "mLastRegistrationResponse", RegistrationResponse.jsonDeserialize(json.getJSONObject("lastRegistrationResponse")));
                }

                return authState;
            } catch (JSONException e) {
                // A malformed string is logged and treated like no stored state.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes flow.authState as one JSON string under the AuthState key of the default shared
     * preferences, the form loadAuthState reads.
     */
    static void saveAuthState(WebAuthFlow flow, AuthorizationResponse response, AuthorizationException ex) {
        // response and ex are used only when no state exists yet; once created, the flow's state
        // is saved as it is and later responses are not merged in.
        if (flow.authState == null) {
            flow.authState = new AuthState(response, ex);
        }

        // serialize the auth state into the default shared preferences
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(flow.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        AuthState aState = flow.authState;
        JSONObject json = new JSONObject();
        // Optional values go in with putIfNotNull, so loadAuthState sees them as undefined rather
        // than null.
        JsonUtilAccess.putIfNotNull(json, "refreshToken", aState.getRefreshToken());
        JsonUtilAccess.putIfNotNull(json, "scope", aState.getScope());
        if (aState.getAuthorizationServiceConfiguration() != null) {
            JsonUtilAccess.put(json, "config", aState.getAuthorizationServiceConfiguration().toJson());
        }

        if (aState.getAuthorizationException() != null) {
            JsonUtilAccess.put(json, "mAuthorizationException", aState.getAuthorizationException().toJson());
        }

        if (aState.getLastAuthorizationResponse() != null) {
            JsonUtilAccess.put(json, "lastAuthorizationResponse", aState.getLastAuthorizationResponse().jsonSerialize());
        }

        if (aState.getLastTokenResponse() != null) {
            // The token response and its request are flattened field by field, with the request
            // nested under the request key and the response fields under snake_case names.
            TokenResponse resp = aState.getLastTokenResponse();
            JSONObject json1 = new JSONObject();
            TokenRequest req = resp.request;
            JSONObject json2 = new JSONObject();
            JsonUtilAccess.put(json2, "configuration", req.configuration.toJson());
            JsonUtilAccess.put(json2, "clientId", req.clientId);
            JsonUtilAccess.put(json2, "grantType", req.grantType);
            JsonUtilAccess.putIfNotNull(json2, "redirectUri", req.redirectUri);
            JsonUtilAccess.putIfNotNull(json2, "scope", req.scope);
            JsonUtilAccess.putIfNotNull(json2, "authorizationCode", req.authorizationCode);
            JsonUtilAccess.putIfNotNull(json2, "refreshToken", req.refreshToken);
            JsonUtilAccess.put(json2, "additionalParameters", JsonUtilAccess.mapToJsonObject(req.additionalParameters));
            JsonUtilAccess.put(json1, "request", json2);
            JsonUtilAccess.putIfNotNull(json1, "token_type", resp.tokenType);
            JsonUtilAccess.putIfNotNull(json1, "access_token", resp.accessToken);
            JsonUtilAccess.putIfNotNull(json1, "expires_at", resp.accessTokenExpirationTime);
            JsonUtilAccess.putIfNotNull(json1, "id_token", resp.idToken);
            JsonUtilAccess.putIfNotNull(json1, "refresh_token", resp.refreshToken);
            JsonUtilAccess.putIfNotNull(json1, "scope", resp.scope);
            JsonUtilAccess.put(json1, "additionalParameters", JsonUtilAccess.mapToJsonObject(resp.additionalParameters));
            JsonUtilAccess.put(json, "mLastTokenResponse", json1);
        }

        // The registration response is stored the same way; redirect_uris, application_type,
        // configuration and client_id are written unconditionally, the rest only when present.
        if (aState.getLastRegistrationResponse() != null) {
            RegistrationResponse regResp = aState.getLastRegistrationResponse();
            JSONObject json1 = new JSONObject();
            RegistrationRequest req = regResp.request;
            JSONObject json2 = new JSONObject();
            JsonUtilAccess.put(json2, "redirect_uris", JsonUtilAccess.toJsonArray(req.redirectUris));
            JsonUtilAccess.put(json2, "application_type", req.applicationType);
            if (req.responseTypes != null) {
                JsonUtilAccess.put(json2, "response_types", JsonUtilAccess.toJsonArray(req.responseTypes));
            }

            if (req.grantTypes != null) {
                JsonUtilAccess.put(json2, "grant_types", JsonUtilAccess.toJsonArray(req.grantTypes));
            }

            JsonUtilAccess.putIfNotNull(json2, "subject_type", req.subjectType);
            JsonUtilAccess.putIfNotNull(json2, "token_endpoint_auth_method", req.tokenEndpointAuthenticationMethod);
            JsonUtilAccess.put(json2, "configuration", req.configuration.toJson());
            JsonUtilAccess.put(json2, "additionalParameters", JsonUtilAccess.mapToJsonObject(req.additionalParameters));
            JsonUtilAccess.put(json1, "request", json2);
            JsonUtilAccess.put(json1, "client_id", regResp.clientId);
            JsonUtilAccess.putIfNotNull(json1, "client_id_issued_at", regResp.clientIdIssuedAt);
            JsonUtilAccess.putIfNotNull(json1, "client_secret", regResp.clientSecret);
            JsonUtilAccess.putIfNotNull(json1, "client_secret_expires_at", regResp.clientSecretExpiresAt);
            JsonUtilAccess.putIfNotNull(json1, "registration_access_token", regResp.registrationAccessToken);
            JsonUtilAccess.putIfNotNull(json1, "registration_client_uri", regResp.registrationClientUri);
            JsonUtilAccess.putIfNotNull(json1, "token_endpoint_auth_method", regResp.tokenEndpointAuthMethod);
            JsonUtilAccess.put(json1, "additionalParameters", JsonUtilAccess.mapToJsonObject(regResp.additionalParameters));
            JsonUtilAccess.put(json, "lastRegistrationResponse", json1);
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later loadAuthState in this process already sees the new value.
        editor.putString("AuthState", json.toString()).apply();
    }

    /**
     * Starts or restarts an attempt: clears redirectHandled and timedOut, reinstalls the WebView
     * settings and client, shows the WebView, then loads the authorization URL built from
     * authRequest.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void startAuthorization() {

        redirectHandled = false;
        timedOut = false;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new AuthWebViewClient());

        // Unless a page already finished in the redirect or logout state, about:blank is loaded
        // first to clear what the WebView showed; the authorization URL then replaces it.
        if (!pageLoaded && !loggingOut) {
            webView.loadUrl("about:blank");
        }
        callbacks.onShowWebView();
        webView.setVisibility(View.VISIBLE);

        // Uri로 변환
        AuthorizationRequest request = authRequest;
        // The URL is assembled by hand from the request: redirect_uri, client_id and response_type
        // always, the optional fields only when non-null.
        Uri.Builder uriBuilder = request.configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("redirect_uri", request.redirectUri.toString())
                .appendQueryParameter("client_id", request.clientId)
                .appendQueryParameter("response_type", request.responseType);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "display", request.display);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "login_hint", request.loginHint);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "prompt", request.prompt);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "state", request.state);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "scope", request.scope);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, "response_mode", request.responseMode);
        // The challenge and its method are sent only when a verifier exists, matching the verifier
        // later sent with the token request.
        if (request.codeVerifier != null) {
            uriBuilder.appendQueryParameter("code_challenge", request.codeVerifierChallenge)
                    .appendQueryParameter("code_challenge_method", request.codeVerifierChallengeMethod);
        }
        // Additional parameters follow the standard ones, in the map's iteration order.
        for (Map.Entry<String, String> entry : request.additionalParameters.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        Uri uri = uriBuilder.build();

        // The extra nonce is a fresh random UUID appended as raw text and not stored, so nothing
        // in this class compares it on return; the leading ampersand fits because the URL already
        // has a query.
        String extra = config.addNonceParam ? "&nonce=" + UUID.randomUUID().toString() : "";
        webView.loadUrl(uri.toString() + extra);

    }

    /**
     * Collects the flow's inputs; setWebView also supplies the Context, so it must be called
     * before build, as must setConfig, since the constructor reads both at once.
     */
    public static final class Builder {

        private Context context;
        private WebView webView;
        private WebAuthConfig config;
        private AuthFlowCallbacks callbacks;
        /**
         * Left at 0 unless assigned, which the constructor turns into 30000 ms.
         */
        private long timeoutMillis;

        public Builder setWebView(WebView value) {
            webView = value;
            context = value.getContext();
            return this;
        }

        public Builder setConfig(WebAuthConfig value) {
            config = value;
            return this;
        }

        public Builder setCallbacks(AuthFlowCallbacks value) {
            callbacks = value;
            return this;
        }

        public WebAuthFlow build() {
            return new WebAuthFlow(context, callbacks, webView, config, timeoutMillis);
        }
    }

    /**
     * Routes WebView events into the flow: page start and finish drive TimeoutTask, error
     * callbacks end the attempt unless a redirect was already handled, and
     * shouldOverrideUrlLoading recognises finish, logout, redirect, denial and code addresses.
     */
    final class AuthWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After logout the finished page is hidden rather than shown.
            if (loggingOut)
                view.setVisibility(View.INVISIBLE);

            // A page that finishes ends its own watchdog; a cancelled AsyncTask runs onCancelled
            // instead of onPostExecute, so no timeout outcome follows.
            if (timeoutTask != null)
                timeoutTask.cancel(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Only one watchdog runs at a time: each new page start cancels the previous one and
            // times the new load from its own start.
            if (timeoutTask != null)
                timeoutTask.cancel(true);
            timeoutTask = new TimeoutTask();
            timeoutTask.execute();

            super.onPageStarted(view, url, favicon);
        }

        /**
         * Handle errors that prevent the url from loading - e.g. host doesn't exist, etc
         *
         * @param view        WebView that's loading the page
         * @param errorCode   Error code
         * @param description Error description
         * @param failingUrl  URL that has failed
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // change flag
            timedOut = true;
            // Once the redirect is handled, failures such as the WebView being unable to open the
            // redirect address only set the flag.
            if (!redirectHandled) {
                webView.stopLoading();
                callbacks.onLoadFailed();
                webView.setVisibility(View.INVISIBLE);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Handle errors that prevent the url from loading in API >= M (23)
         *
         * @param view    WebView that's loading the page
         * @param request The request that was created for loading the alternative page
         * @param error   Details on the error that has occured
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and later WebView calls this variant, including for failed subresources,
            // and it is forwarded to the older handler so both paths end the attempt the same way.
            this.onReceivedError(
                    view,
                    error.getErrorCode(),
                    error.getDescription().toString(),
                    request.getUrl().toString()
            );
        }

        /**
         * Handle Http errors that prevent the url from loading - e.g. 404 not found, etc
         *
         * @param view     WebView that's loading the page
         * @param request  Request used to load the page
         * @param response Error response from the server
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            // change flag
            timedOut = true;

            // HTTP error statuses end the attempt the same way as connection errors.
            if (!redirectHandled) {
                webView.stopLoading();
                callbacks.onLoadFailed();
                webView.setVisibility(View.INVISIBLE);
            }

            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // change flag
            timedOut = true;

            if (!redirectHandled) {
                webView.stopLoading();
                callbacks.onLoadFailed();
                webView.setVisibility(View.INVISIBLE);
            }

            // The base implementation cancels the request, so the page with the certificate error
            // does not load.
            super.onReceivedSslError(view, handler, error);

        }

        /**
         * The tests run in order and the first match decides: finishUri, any address containing
         * logout, the redirect URI prefix, access_denied, then any address with a code parameter.
         * Comparisons ignore case, but the original url is parsed, so the code keeps its case.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only the finish address is kept from loading, by returning true.
            if (url.toLowerCase().equals(config.finishUri.toLowerCase())) {
                loggingOut = true;
                callbacks.onFinishUriReached();
                return true;
            }

            // Because this test precedes the redirect test, an address containing logout is loaded
            // and not parsed, and it returns before loggingOut is reset below, so onPageFinished
            // hides that page.
            if (url.toLowerCase().contains("logout")) {
                loggingOut = true;
                return false;
            } else if (url.toLowerCase().startsWith(config.redirectUri.toLowerCase())) {

                // 로딩 창 해제, 웹페이지 그대로
                // Close Loading Dialog
                callbacks.onShowWebView();
                callbacks.onHideLoading();

                // Cancelling the watchdog keeps it from reporting a timeout for this load.
                if (timeoutTask != null)
                    timeoutTask.cancel(true);

                // handle redirect
                redirectHandled = true;

                // resp, ex 가져옴
                Intent responseData = parseAuthResponse(WebAuthFlow.this, Uri.parse(url));

                final AuthorizationResponse resp = AuthorizationResponse.fromIntent(responseData);
                AuthorizationException ex = AuthorizationException.fromIntent(responseData);

                // State is saved before the code exchange, so the authorization response or error
                // is stored even if the token request later fails.
                saveAuthState(WebAuthFlow.this, resp, ex);

                // A null resp, from an error or state mismatch, reports onLoadFailed; a response
                // without an authorization code falls through with no callback.
                if (resp == null) {
                    callbacks.onLoadFailed();
                } else if (resp.authorizationCode != null) {
                    // authorization completed
                    ClientSecretBasic clientAuth =
                            new ClientSecretBasic(config.clientSecret);
                    // The WebView is hidden while the code is exchanged for tokens.
                    webView.setVisibility(View.INVISIBLE);

                    callbacks.onTokenRequestStarted();

                    TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(
                            serviceConfiguration,
                            config.clientId);
                    // The token request repeats the redirect URI and the verifier used for the
                    // authorization request; ClientSecretBasic sends config.clientSecret as HTTP
                    // Basic credentials.
                    tokenRequestBuilder.setAuthorizationCode(resp.authorizationCode).setRedirectUri(Uri.parse(config.redirectUri)).setCodeVerifier(nonce);
                    TokenRequestTask tokenRequestTask = new TokenRequestTask(
                            tokenRequestBuilder.build(),
                            clientAuth,
                            new AuthorizationService.TokenResponseCallback() {
                                @Override
                                public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException exception) {
                                    // Only the access token is passed on; on failure the exception
                                    // argument is not read.
                                    if (tokenResponse != null) {
                                        new StringBuilder("onTokenRequestCompleted: ").append(tokenResponse.accessToken);
                                        callbacks.onAccessTokenReceived(tokenResponse.accessToken);
                                    } else {
                                        callbacks.onTokenRequestFailed();
                                    }
                                }
                            });
                    // The thread pool is used rather than the serial executor behind execute(), so
                    // the exchange does not queue behind another AsyncTask such as TimeoutTask.
                    tokenRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else if (url.toLowerCase().contains("access_denied")) {
                // A denial is reported, but the address still loads, since this branch falls
                // through to return false.
                callbacks.onAccessDenied();
            } else if (Uri.parse(url).getQueryParameterNames().contains("code")) {
                // Only an address that carries an authorization code is read as the response;
                // the provider's other pages and links load as they are.

                // 로딩 창 해제, 웹페이지 그대로
                // Close Loading Dialog
                callbacks.onShowWebView();

                // Unlike the redirect branch, this one does not call onHideLoading.
                if (timeoutTask != null)
                    timeoutTask.cancel(true);

                // handle redirect
                redirectHandled = true;

                Intent responseData = parseAuthResponse(WebAuthFlow.this, Uri.parse(url));

                final AuthorizationResponse resp = AuthorizationResponse.fromIntent(responseData);
                final AuthorizationException ex = AuthorizationException.fromIntent(responseData);

                saveAuthState(WebAuthFlow.this, resp, ex);

                // Stricter than the redirect branch: a response without a code also reports
                // onLoadFailed.
                if (resp == null || resp.authorizationCode == null) {
                    callbacks.onLoadFailed();
                } else {
                    // authorization completed
                    ClientSecretBasic clientAuth =
                            new ClientSecretBasic(config.clientSecret);
                    webView.setVisibility(View.INVISIBLE);

                    callbacks.onTokenRequestStarted();

                    TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(
                            serviceConfiguration,
                            config.clientId);
                    tokenRequestBuilder.setAuthorizationCode(resp.authorizationCode).setRedirectUri(Uri.parse(config.redirectUri)).setCodeVerifier(nonce);
                    TokenRequestTask tokenRequestTask = new TokenRequestTask(
                            tokenRequestBuilder.build(),
                            clientAuth,
                            new AuthorizationService.TokenResponseCallback() {
                                @Override
                                public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException exception) {
                                    if (tokenResponse != null) {
                                        new StringBuilder("onTokenRequestCompleted: ").append(tokenResponse.accessToken);
                                        callbacks.onAccessTokenReceived(tokenResponse.accessToken);
                                    } else {
                                        callbacks.onTokenRequestFailed();
                                    }
                                }
                            });
                    tokenRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            // Each branch that does not return early clears the logout flag, so a logout state
            // lasts only until the next ordinary navigation.
            loggingOut = false;

            // Returning false lets the WebView load every address except the finish URI, including
            // the redirect address; redirectHandled keeps any failure there from being reported.
            return false;
        }
    }

    /**
     * Watches one page load from a background thread: it polls until loadProgress reaches 100, the
     * task is cancelled, or timeoutMillis elapses, then onPostExecute on the UI thread picks the
     * callback from the shared flags.
     */
    final class TimeoutTask extends AsyncTask {
        private Date startTime = new Date();
        private Date now = new Date();
        private Boolean done = false;

        @Override
        protected Object doInBackground(Object[] params) {

            // The loop polls without sleeping; cancel(true) from the client ends it through
            // isCancelled().
            while (!done && !isCancelled()) {
                now = new Date();

                if (loadProgress != 100) {
                    // Example: with the default 30000 ms, a load still below 100 at 30001 ms after
                    // onPreExecute sets timedOut and stops.
                    if (now.getTime() - startTime.getTime() > timeoutMillis) {
                        timedOut = true;
                        return "CONNECTION_TIMEOUT";
                    }
                } else {
                    done = true;
                }
            }

            // Also returned when cancelled, but a cancelled task skips onPostExecute; the returned
            // strings are not read there.
            return "PAGE_LOADED";
        }

        @Override
        protected void onPostExecute(Object result) {

            // Three outcomes: a timeout or error before any redirect fails the attempt; an
            // ordinary page before redirect or logout is shown and sets pageLoaded false;
            // otherwise only the loading indicator is hidden and pageLoaded becomes true.
            if (timedOut && !redirectHandled) {
                callbacks.onLoadFailed();
                webView.setVisibility(View.INVISIBLE);
                webView.stopLoading();
            } else if (!redirectHandled && !loggingOut) {
                callbacks.onPageReady();
                pageLoaded = false;

                // 웹페이지 다시 보이게 함
                // Open WebView
                callbacks.onShowWebView();
                webView.setVisibility(View.VISIBLE);

            } else {
                callbacks.onHideLoading();
                pageLoaded = true;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the start time and progress reset
            // are in place before polling begins.
            startTime = new Date();
            loadProgress = 0;
        }
    }

}
