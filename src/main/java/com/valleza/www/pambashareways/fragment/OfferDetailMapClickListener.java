/*
 * Click handler for the map button. It starts OfferMapActivity with an offerUrl extra built, at
 * click time, from the API base string resource and the fragment's offerId. This is the same
 * address that showOffer loads into the inline route view.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferMapActivity;

final class OfferDetailMapClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailMapClickListener(OfferDetailFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), OfferMapActivity.class);
        // The map URL is built from the API base URL plus the offer id. The id is not encoded, so
        // it must already be URL-safe.
        intent.putExtra("offerUrl", owner.getResources().getString(R.string.main_url_api) + "/webApi_new/viewMap?oid=" + owner.offerId + "&type=offer");
        owner.startActivity(intent);
    }
}
