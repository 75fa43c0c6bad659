package com.valleza.www.pambashareways.fragment;

import android.view.View;

/**
 * Click handler that launches the fragment's prepared mapIntent as is; that intent must be set
 * before this fires.
 */
final class RequestDetailFragment$4 implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailFragment$4(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RequestDetailFragment requestDetailFragment = fragment;
        requestDetailFragment.startActivity(requestDetailFragment.mapIntent);
    }
}
