/*
 * WebViewClient for the offer's inline route map. Because onCreateView attaches it, every
 * certificate error on that WebView cancels the load. The owner field is kept but never read.
 */
package com.valleza.www.pambashareways.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfferDetailWebViewClient extends WebViewClient {
    final OfferDetailFragment owner;

    OfferDetailWebViewClient(OfferDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * Cancelling keeps the WebView from loading content over a connection that failed certificate
     * checks.
     */
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Never load pages whose certificate failed validation
        handler.cancel();
    }
}
