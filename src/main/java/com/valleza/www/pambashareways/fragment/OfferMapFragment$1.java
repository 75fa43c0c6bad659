package com.valleza.www.pambashareways.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfferMapFragment$1 extends WebViewClient {
    final OfferMapFragment owner;

    OfferMapFragment$1(OfferMapFragment paramOfferMapFragment) {
        owner = paramOfferMapFragment;
    }

    /**
     * Cancelling stops the map page from loading over a connection that failed certificate checks.
     */
    public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        // Never load pages whose certificate failed validation
        paramSslErrorHandler.cancel();
    }
}
