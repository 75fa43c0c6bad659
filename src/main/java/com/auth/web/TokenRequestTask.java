/*
 * Sends an OAuth authorization-code token request on a background thread and hands the outcome to
 * an AppAuth callback on the main thread. doInBackground builds and posts the form, then returns
 * the parsed reply or records why it could not. The exception field is the only state the two
 * phases share: it is written in the background, and AsyncTask runs onPostExecute only after
 * doInBackground returns. onPostExecute then sorts the reply three ways: transport or parse
 * failure, an OAuth error object, or a token response.
 */
package com.auth.web;

import android.os.AsyncTask;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Exchanges an authorization code at the token endpoint off the main thread, with the client's
 * authentication (headers and/or form fields), over AuthConnectionDefaults' connections. The
 * callback gets the TokenResponse, or null and the AuthorizationException, on the main thread.
 */
final class TokenRequestTask extends AsyncTask<Void, Void, JSONObject> {

    private final TokenRequest request;
    private final ClientAuthentication clientAuthentication;
    private final AuthorizationService.TokenResponseCallback callback;
    /**
     * Set only by doInBackground; when it is non-null, the JSON passed to onPostExecute is null.
     */
    private AuthorizationException exception;

    TokenRequestTask(TokenRequest request,
                     ClientAuthentication clientAuthentication,
                     AuthorizationService.TokenResponseCallback callback) {
        this.request = request;
        this.clientAuthentication = clientAuthentication;
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        InputStream response = null;
        try {
            HttpURLConnection conn = AuthConnectionDefaults.CONNECTION_BUILDER.openConnection(request.configuration.tokenEndpoint);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);

            // Client authentication that travels in headers, such as a basic Authorization header,
            // goes here; a null map means this authentication adds no headers.
            Map<String, String> headers = clientAuthentication.getRequestHeaders(request.clientId);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            // Authentication that travels in the body is merged into the request's own parameters,
            // and putAll lets a client field replace a request parameter with the same name.
            Map<String, String> form = request.getRequestParameters();
            Map<String, String> clientFields = clientAuthentication.getRequestParameters(request.clientId);
            if (clientFields != null) {
                form.putAll(clientFields);
            }
            // Content-Length counts UTF-8 bytes, not characters, so a value containing "é" adds
            // two to the length, not one.
            byte[] body = UriUtil.formUrlEncode(form).getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            int status = conn.getResponseCode();
            // A non-2xx reply is still read, from the error stream, because an OAuth refusal such
            // as a 400 with an error field carries its details in the body.
            response = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
            if (response == null) {
                throw new IOException("The token endpoint answered " + status + " without a body");
            }
            return new JSONObject(StreamUtils.readToString(response));
        } catch (IOException e) {
            // IOException covers connection failures, the bodiless reply above and stream reads;
            // the JSON branch covers a body that is not a JSON object.
            exception = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.NETWORK_ERROR, e);
        } catch (JSONException e) {
            exception = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, e);
        } finally {
            // Runs on every path, including after a successful read, so the stream is closed
            // whether or not parsing succeeded.
            StreamUtils.closeQuietly(response);
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // Checked before touching json, which is null whenever an exception was recorded.
        if (exception != null) {
            callback.onTokenRequestCompleted(null, exception);
            return;
        }

        // The error is detected from the body's contents and not from the status code, so an error
        // object inside a 2xx reply is still reported as a refusal.
        if (json.has(AuthorizationException.PARAM_ERROR)) {
            String error = json.optString(AuthorizationException.PARAM_ERROR);
            AuthorizationException refused = AuthorizationException.fromOAuthTemplate(
                    AuthorizationException.TokenRequestErrors.byString(error),
                    error,
                    json.optString(AuthorizationException.PARAM_ERROR_DESCRIPTION, null),
                    UriUtil.parseUriIfAvailable(json.optString(AuthorizationException.PARAM_ERROR_URI)));
            callback.onTokenRequestCompleted(null, refused);
            return;
        }

        TokenResponse tokenResponse;
        try {
            // Building can still fail if the JSON lacks fields a TokenResponse needs, which is
            // reported as a deserialization error.
            tokenResponse = new TokenResponse.Builder(request).fromResponseJson(json).build();
        } catch (JSONException e) {
            callback.onTokenRequestCompleted(null,
                    AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, e));
            return;
        }
        callback.onTokenRequestCompleted(tokenResponse, null);
    }
}
