/*
 * Mutable holder of client settings for an authorization flow: credentials, redirect and finish
 * URIs, scopes, prompt, endpoints, response type and nonce flags. Setters store values as given
 * without checks, and most fields are package-private so code in the same package reads them
 * directly.
 */
package com.auth.web;

public final class WebAuthConfig {


    /**
     * Starts false, and disableNonce only sets it back to false.
     */
    boolean generateNonce = false;

    /**
     * No setter here, so it keeps Java's default false unless package code assigns it.
     */
    boolean addNonceParam;

    public void disableNonce() {
        generateNonce = false;
    }

    String clientId;
    String clientSecret;
    String redirectUri;
    String finishUri;
    String scopes;
    private String prompt;
    String authorizationEndpoint;
    String tokenEndpoint;
    String registrationEndpoint;
    String responseType;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setFinishUri(String finishUri) {
        this.finishUri = finishUri;
    }

    public void setScopes(String scope) {
        this.scopes = scope;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setAuthorizationEndpoint(String authorizationEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
    }

    public void setTokenEndpoint(String tokenEndpoint) {
        this.tokenEndpoint = tokenEndpoint;
    }

    public void setRegistrationEndpoint(String registrationEndpoint) {
        this.registrationEndpoint = registrationEndpoint;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

}
