package com.auth.web;

import android.net.Uri;

import net.openid.appauth.connectivity.ConnectionBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * How WebAuthFlow's AppAuth calls open their connections. Unlike AppAuth's own default, which
 * accepts only https, plain http is allowed too: the sign-in server is whatever serverUrlAuthLogin
 * names, which may be a local http server (for example 127.0.0.1 during development).
 */
final class AuthConnectionDefaults {

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects: 15 seconds to connect and
     * 10 seconds for each read.
     */
    private static final int CONNECTION_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);
    private static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

    static final ConnectionBuilder CONNECTION_BUILDER = new ConnectionBuilder() {
        @Override
        public HttpURLConnection openConnection(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            // The scheme check ignores case, so "HTTPS" passes. Any other scheme is refused before
            // a connection opens.
            if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                throw new IllegalArgumentException("only http and https connections are supported: " + uri);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(CONNECTION_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // Redirects are not followed, so a 3xx answer reaches AppAuth as that status and not
            // as the redirected page.
            conn.setInstanceFollowRedirects(false);
            return conn;
        }
    };

    private AuthConnectionDefaults() {
    }
}
