/*
 * Starts contact picking from the request detail screen. Each click hands the fragment's current
 * context to ContactHelper.pickContact, and passes nothing from the request itself.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

/**
 * Click handler that starts contact picking through ContactHelper using the fragment's context;
 * the new instance is unused because pickContact is static.
 */
final class RequestDetailPickContactClickListener implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailPickContactClickListener(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ContactHelper contactHelper = new ContactHelper();
        ContactHelper.pickContact(fragment.getContext());
    }
}
