/*
 * Click handler for the offer screen's pay button. It keeps the fragment so that each click passes
 * the fragment's current context to ContactHelper.openContact.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

final class OfferDetailPayClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailPayClickListener(OfferDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * Opens the contact screen for the fragment's context.
     */
    public final void onClick(View view) {
        new ContactHelper();
        ContactHelper.openContact(owner.getContext());
    }
}
