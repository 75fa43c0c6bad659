/*
 * Handles the server's reply to a trip cancellation sent from the delete confirmation dialog. A
 * successful HTTP status starts ShowMemberOfferListActivity. An error status or a network failure
 * is shown as a toast through the row view's dialog helper.
 */
package com.valleza.www.pambashareways.view;

import android.content.Intent;

import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

final class CancelTripCallback implements Callback<Object> {
    final DeleteTripListener deleteTripListener;

    CancelTripCallback(DeleteTripListener deletetriplistener) {
        deleteTripListener = deletetriplistener;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        // Success is judged from the raw HTTP status being in the 2xx range, and the body is not
        // read.
        if(response.raw().isSuccessful())
        {
            Intent intent = new Intent(deleteTripListener.showMemberOfferView.getContext(), ShowMemberOfferListActivity.class);
            deleteTripListener.showMemberOfferView.getContext().startActivity(intent);
            return;
        }
        try {
            // errorBody().string() reads the error body as text and can throw IOException; that is
            // only logged, so no toast appears in that case.
            deleteTripListener.showMemberOfferView.dialogUtils.showToast(response.errorBody().string());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return;
        }
    }


    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        deleteTripListener.showMemberOfferView.dialogUtils.showToast(throwable.toString());
    }
}
