/*
 * Click handler for the chat button. It starts ChatBoxActivity from the fragment and passes the
 * contactEmail field, which showOffer copies from the offer's user, under the extra key
 * contactEmail.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.activity.ChatBoxActivity;

final class OfferDetailChatClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailChatClickListener(OfferDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * Opens chat with the offer's contact email, which may be null if the fragment has not set it.
     */
    public final void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ChatBoxActivity.class);
        intent.putExtra("contactEmail", owner.contactEmail);
        owner.startActivity(intent);
    }
}
