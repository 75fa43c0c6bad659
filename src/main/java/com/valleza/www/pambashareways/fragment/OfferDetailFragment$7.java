package com.valleza.www.pambashareways.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfferDetailFragment$7 extends WebViewClient {
    final OfferDetailFragment owner;

    OfferDetailFragment$7(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    /**
     * Cancelling keeps the WebView from loading content over a connection that failed certificate
     * checks.
     */
    public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        // Never load pages whose certificate failed validation
        paramSslErrorHandler.cancel();
    }
}
