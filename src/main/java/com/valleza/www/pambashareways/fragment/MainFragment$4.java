package com.valleza.www.pambashareways.fragment;

/**
 * Both callbacks are empty, so success and failure of the token update are silent.
 */
final class MainFragment$4 implements retrofit2.Callback<Object> {
    final MainFragment owner;

    MainFragment$4(MainFragment paramMainFragment) {
        owner = paramMainFragment;
    }

    public final void onResponse(retrofit2.Call<Object> paramCall, retrofit2.Response<Object> paramResponse) {
    }

    public final void onFailure(retrofit2.Call<Object> paramCall, Throwable paramThrowable) {
    }
}
