/*
 * Handles the server's reply to a trip duplication sent by TimeSetListener after the user picks a
 * new date and time. A successful HTTP status starts ShowMemberOfferListActivity. An error status
 * shows the error body as a toast, and a network failure shows the exception text.
 */
package com.valleza.www.pambashareways.view;

import android.content.Intent;

import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

final class DuplicateTripCallback implements Callback<Object> {
    final DateTimePickerListener listener;

    DuplicateTripCallback(DateTimePickerListener datetimepickerlistener) {
        listener = datetimepickerlistener;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Intent intent;
        // Success is decided by the raw HTTP status code being in the 2xx range.
        if(response.raw().isSuccessful())
        {
            intent = new Intent(listener.showMemberOfferView.getContext(), ShowMemberOfferListActivity.class);
            listener.showMemberOfferView.getContext().startActivity(intent);
            return;
        }
        try {
            // Reading the error body can throw IOException; it is then only logged and no toast
            // appears.
            listener.showMemberOfferView.dialogUtils.showToast(response.errorBody().string());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return;
        }
    }


    @Override
    public final void onFailure(Call<Object> call, Throwable throwable) {
        listener.showMemberOfferView.dialogUtils.showToast(throwable.toString());
    }
}
