package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

/**
 * Callback for the profile request. A successful response hands its body to the fragment, and a
 * failed one shows the error body as a toast.
 */
final class BookingFragment$1 implements retrofit2.Callback<ViewProfileCollectionItemDao> {
    final BookingFragment owner;

    BookingFragment$1(BookingFragment paramBookingFragment) {
        owner = paramBookingFragment;
    }

    public final void onResponse(retrofit2.Call<ViewProfileCollectionItemDao> paramCall, retrofit2.Response<ViewProfileCollectionItemDao> paramResponse) {
        if (paramResponse.raw().isSuccessful()) {
            BookingFragment.access$6200(owner, paramResponse.body());
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case nothing is shown, and the
            // exception is only printed.
            ThaiDialogUtils.showToast(paramResponse.errorBody().string());
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    public final void onFailure(retrofit2.Call<ViewProfileCollectionItemDao> paramCall, Throwable paramThrowable) {
        ThaiDialogUtils.showToast(paramThrowable.toString());
    }
}
