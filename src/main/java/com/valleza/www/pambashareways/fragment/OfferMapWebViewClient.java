/*
 * WebViewClient holding an OfferMapFragment. Its only override answers every SSL error by
 * cancelling, so pages with certificate problems fail to load in that WebView.
 */
package com.valleza.www.pambashareways.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfferMapWebViewClient extends WebViewClient {
    final OfferMapFragment owner;

    OfferMapWebViewClient(OfferMapFragment fragment) {
        owner = fragment;
    }

    /**
     * Cancelling stops the map page from loading over a connection that failed certificate checks.
     */
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Never load pages whose certificate failed validation
        handler.cancel();
    }
}
