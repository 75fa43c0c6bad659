package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

final class OfferDetailFragment$6 implements retrofit2.Callback<OfferDetailCollectionItemDao> {
    final OfferDetailFragment owner;

    OfferDetailFragment$6(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    /**
     * On success, the view is not shown until a second request for the owner's profile completes.
     */
    public final void onResponse(retrofit2.Call<OfferDetailCollectionItemDao> paramCall, retrofit2.Response<OfferDetailCollectionItemDao> paramResponse) {
        if (paramResponse.raw().isSuccessful()) {
            OfferDetailCollectionItemDao localOfferDetailCollectionItemDao = paramResponse.body();
            // Load the offer owner's profile before showing the offer
            ApiClient.getInstance().viewProfileService.viewProfile(localOfferDetailCollectionItemDao.offers.get(0).user).enqueue(new OfferDetailFragment$6$1(this, localOfferDetailCollectionItemDao));
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case the exception is only
            // printed, and no toast appears.
            ThaiDialogUtils.showToast(paramResponse.errorBody().string());
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    public final void onFailure(retrofit2.Call<OfferDetailCollectionItemDao> paramCall, Throwable paramThrowable) {
        ThaiDialogUtils.showToast(paramThrowable.toString());
    }
}
