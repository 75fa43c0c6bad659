/*
 * Opens the map screen for the request by launching the intent the detail fragment prepared when
 * its data arrived.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

/**
 * Click handler that launches the fragment's prepared mapIntent as is; that intent must be set
 * before this fires.
 */
final class RequestDetailMapClickListener implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailMapClickListener(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RequestDetailFragment requestDetailFragment = fragment;
        // mapIntent is read at click time, so the intent built after loading is the one launched.
        requestDetailFragment.startActivity(requestDetailFragment.mapIntent);
    }
}
