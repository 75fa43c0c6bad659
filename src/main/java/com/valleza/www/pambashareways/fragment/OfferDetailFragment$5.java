package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

final class OfferDetailFragment$5 implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailFragment$5(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    /**
     * Opens the contact screen for the fragment's context.
     */
    public final void onClick(View paramView) {
        new ContactHelper();
        ContactHelper.openContact(owner.getContext());
    }
}
