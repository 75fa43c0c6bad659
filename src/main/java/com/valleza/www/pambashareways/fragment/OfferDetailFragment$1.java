package com.valleza.www.pambashareways.fragment;

import android.view.View;

final class OfferDetailFragment$1 implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailFragment$1(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    public final void onClick(View paramView) {
        // Starts whatever intent the fragment prepared in targetIntent.
        owner.startActivity(owner.targetIntent);
    }
}
