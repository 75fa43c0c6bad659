package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;
import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

final class OfferDetailFragment$6$1 implements retrofit2.Callback<ViewProfileCollectionItemDao> {
    final OfferDetailFragment$6 outer;
    final OfferDetailCollectionItemDao collection;

    OfferDetailFragment$6$1(OfferDetailFragment$6 callback, OfferDetailCollectionItemDao detail) {
        outer = callback;
        collection = detail;
    }

    /**
     * A non-successful profile response shows nothing, and the offer is not displayed.
     */
    public final void onResponse(retrofit2.Call<ViewProfileCollectionItemDao> paramAnonymousCall, retrofit2.Response<ViewProfileCollectionItemDao> paramAnonymousResponse) {
        if (paramAnonymousResponse.raw().isSuccessful()) {
            ViewProfileCollectionItemDao localViewProfileCollectionItemDao = paramAnonymousResponse.body();
            // phoneNumber keeps its previous value when the profile has no phone. Assumes items is
            // non-empty.
            if (ThaiDialogUtils.isNotNullOrEmpty(localViewProfileCollectionItemDao.items.get(0).phone)) {
                outer.owner.phoneNumber = localViewProfileCollectionItemDao.items.get(0).phone;
            }
            // The offer is shown after the phone is set, so the call button sees the new number.
            OfferDetailFragment.access$6200(outer.owner, collection);
        }
    }

    public final void onFailure(retrofit2.Call<ViewProfileCollectionItemDao> paramAnonymousCall, Throwable paramAnonymousThrowable) {
        ThaiDialogUtils.showToast(paramAnonymousThrowable.toString());
    }
}
