package com.auth.web;

/**
 * What a WebAuthFlow tells its host while the web-view sign-in runs: when to show the web view or
 * a loading state, how the sign-in page ended, and the access token once the authorization code
 * has been exchanged for it.
 */
public interface AuthFlowCallbacks {

    /** The web view should be visible (the sign-in page, or the page after a redirect). */
    void onShowWebView();

    /** Any loading indicator can go: the page or the redirect has been handled. */
    void onHideLoading();

    /** The sign-in page finished loading in time and is ready for the user. */
    void onPageReady();

    /** The page could not be loaded (network, HTTP or SSL error, timeout, or no code in the redirect). */
    void onLoadFailed();

    /** The sign-in server answered with access_denied. */
    void onAccessDenied();

    /** The web view reached the configured finish URI. */
    void onFinishUriReached();

    /** An authorization code came back and is now being exchanged at the token endpoint. */
    void onTokenRequestStarted();

    /** The token endpoint answered with this access token. */
    void onAccessTokenReceived(String accessToken);

    /** The token endpoint refused the code or could not be reached. */
    void onTokenRequestFailed();
}
