/*
 * Handles the bookingSeat reply that OfferDetailFragment.reserveSeat starts. The body is typed as
 * Object and never read, so success is judged only from the HTTP status. Errors and failures end
 * as toasts.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

final class OfferDetailReserveCallback implements retrofit2.Callback<Object> {
    final OfferDetailFragment owner;

    OfferDetailReserveCallback(OfferDetailFragment fragment) {
        owner = fragment;
    }

    /**
     * After a successful reservation, the button is greyed out and disabled so the same seat
     * cannot be booked twice.
     */
    public final void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
        if (response.raw().isSuccessful()) {
            owner.reserveButton.setBackgroundColor(owner.getResources().getColor(R.color.colorGray));
            owner.reserveButton.setTextColor(owner.getResources().getColor(R.color.colorBlack));
            owner.reserveButton.setText(owner.getResources().getString(R.string.offer_reserve_already_text));
            // This matches the disabled state that showOffer sets when userReserveStatus is "1",
            // so reloading the screen shows the same button state.
            owner.reserveButton.setEnabled(false);
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case only the stack trace is
            // printed.
            ThaiDialogUtils.showToast(response.errorBody().string());
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure leaves the button unchanged, so the user can tap reserve again.
     */
    public final void onFailure(retrofit2.Call<Object> call, Throwable throwable) {
        ThaiDialogUtils.showToast(throwable.toString());
    }
}
