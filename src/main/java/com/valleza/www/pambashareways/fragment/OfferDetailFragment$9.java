package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

final class OfferDetailFragment$9 implements retrofit2.Callback<Object> {
    final OfferDetailFragment owner;

    OfferDetailFragment$9(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    /**
     * After a successful reservation, the button is greyed out and disabled so the same seat
     * cannot be booked twice.
     */
    public final void onResponse(retrofit2.Call<Object> paramCall, retrofit2.Response<Object> paramResponse) {
        if (paramResponse.raw().isSuccessful()) {
            owner.reserveButton.setBackgroundColor(owner.getResources().getColor(R.color.colorGray));
            owner.reserveButton.setTextColor(owner.getResources().getColor(R.color.colorBlack));
            owner.reserveButton.setText(owner.getResources().getString(R.string.offer_reserve_already_text));
            owner.reserveButton.setEnabled(false);
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case only the stack trace is
            // printed.
            ThaiDialogUtils.showToast(paramResponse.errorBody().string());
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    public final void onFailure(retrofit2.Call<Object> paramCall, Throwable paramThrowable) {
        ThaiDialogUtils.showToast(paramThrowable.toString());
    }
}
