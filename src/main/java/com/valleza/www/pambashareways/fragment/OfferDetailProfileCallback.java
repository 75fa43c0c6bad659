/*
 * Second step of loading an offer. It receives the driver's profile requested by
 * OfferDetailCallback and keeps, in collection, the offer body from the first reply. On success it
 * copies the profile phone into the fragment's phoneNumber and then calls showOffer with the
 * stored offer. Failures only show a toast.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;
import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

final class OfferDetailProfileCallback implements retrofit2.Callback<ViewProfileCollectionItemDao> {
    /**
     * The fragment is reached through outer.owner. This callback holds no other state besides
     * collection.
     */
    final OfferDetailCallback outer;
    final OfferDetailCollectionItemDao collection;

    OfferDetailProfileCallback(OfferDetailCallback callback, OfferDetailCollectionItemDao detail) {
        outer = callback;
        collection = detail;
    }

    /**
     * A non-successful profile response shows nothing, and the offer is not displayed.
     */
    public final void onResponse(retrofit2.Call<ViewProfileCollectionItemDao> call, retrofit2.Response<ViewProfileCollectionItemDao> response) {
        if (response.raw().isSuccessful()) {
            ViewProfileCollectionItemDao profile = response.body();
            // phoneNumber keeps its previous value when the profile has no phone. Assumes items is
            // non-empty.
            if (ThaiDialogUtils.isNotNullOrEmpty(profile.items.get(0).phone)) {
                outer.owner.phoneNumber = profile.items.get(0).phone;
            }
            // The offer is shown after the phone is set, so the call button sees the new number.
            OfferDetailFragment.showOffer(outer.owner, collection);
        }
    }

    /**
     * Network or parsing failures end here, and the offer stays unshown.
     */
    public final void onFailure(retrofit2.Call<ViewProfileCollectionItemDao> call, Throwable throwable) {
        ThaiDialogUtils.showToast(throwable.toString());
    }
}
