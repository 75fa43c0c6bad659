/*
 * Callback for a token update request on the main screen. It holds the MainFragment, but it reads
 * nothing from the fragment or from the response.
 */
package com.valleza.www.pambashareways.fragment;

/**
 * Both callbacks are empty, so success and failure of the token update are silent.
 */
final class MainFcmTokenCallback implements retrofit2.Callback<Object> {
    final MainFragment owner;

    MainFcmTokenCallback(MainFragment fragment) {
        owner = fragment;
    }

    public final void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
    }

    public final void onFailure(retrofit2.Call<Object> call, Throwable t) {
    }
}
