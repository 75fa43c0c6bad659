package com.valleza.www.pambashareways.fragment;

/**
 * Both callbacks are empty, so success and failure of the token update are silent.
 */
final class MainFragment$4 implements f.d_2<Object> {
    final MainFragment owner;

    MainFragment$4(MainFragment paramMainFragment) {
        owner = paramMainFragment;
    }

    public final void a(f.b_2<Object> paramCall, f.m<Object> paramResponse) {
    }

    public final void a(f.b_2<Object> paramCall, Throwable paramThrowable) {
    }
}
