/*
 * Click handler for the profile button. It starts the targetIntent that showOffer prepares for the
 * driver's profile page.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

final class OfferDetailProfileClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailProfileClickListener(OfferDetailFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View view) {
        // Starts whatever intent the fragment prepared in targetIntent.
        owner.startActivity(owner.targetIntent);
    }
}
