package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.activity.ChatBoxActivity;

final class OfferDetailFragment$3 implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailFragment$3(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    /**
     * Opens chat with the offer's contact email, which may be null if the fragment has not set it.
     */
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(owner.getActivity(), ChatBoxActivity.class);
        localIntent.putExtra("contactEmail", owner.contactEmail);
        owner.startActivity(localIntent);
    }
}
