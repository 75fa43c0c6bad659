/*
 * First step of loading an offer: it handles the viewOfferDetail reply that OfferDetailFragment
 * starts in onCreateView. A successful body is carried into OfferDetailProfileCallback together
 * with a profile request for the offer's user, and that callback, not this one, calls showOffer.
 * Error bodies and failures end as toasts.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

final class OfferDetailCallback implements retrofit2.Callback<OfferDetailCollectionItemDao> {
    final OfferDetailFragment owner;

    OfferDetailCallback(OfferDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * On success, the view is not shown until a second request for the owner's profile completes.
     */
    public final void onResponse(retrofit2.Call<OfferDetailCollectionItemDao> call, retrofit2.Response<OfferDetailCollectionItemDao> response) {
        if (response.raw().isSuccessful()) {
            // Only offers.get(0) is used, so the list must be non-empty. Its user field also
            // becomes contactEmail later in showOffer.
            OfferDetailCollectionItemDao detail = response.body();
            // Load the offer owner's profile before showing the offer
            ApiClient.getInstance().viewProfileService.viewProfile(detail.offers.get(0).user).enqueue(new OfferDetailProfileCallback(this, detail));
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case the exception is only
            // printed, and no toast appears.
            ThaiDialogUtils.showToast(response.errorBody().string());
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void onFailure(retrofit2.Call<OfferDetailCollectionItemDao> call, Throwable throwable) {
        ThaiDialogUtils.showToast(throwable.toString());
    }
}
