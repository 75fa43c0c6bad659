package com.valleza.www.pambashareways.view;

import android.content.Intent;

import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;

import f.b_2;
import f.d_2;
import f.m;

import java.io.IOException;

/**
 * Handles the cancel-trip reply for the delete flow, in the same way DuplicateTripCallback does.
 */
final class CancelTripCallback implements d_2<Object> {
    final DeleteTripListener deleteTripListener;

    CancelTripCallback(DeleteTripListener deletetriplistener) {
        deleteTripListener = deletetriplistener;
    }

    @Override
    public final void a(b_2<Object> call, m<Object> response) {
        // On success it opens the offer list screen so the deleted trip disappears. Otherwise it
        // shows the server's error body as a toast.
        if(response.a.b())
        {
            Intent intent = new Intent(deleteTripListener.showMemberOfferView.getContext(), ShowMemberOfferListActivity.class);
            deleteTripListener.showMemberOfferView.getContext().startActivity(intent);
            return;
        }
        try {
            deleteTripListener.showMemberOfferView.dialogUtils.showToast(response.c.e());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return;
        }
    }


    @Override
    public final void a(b_2<Object> call, Throwable throwable) {
        // A network failure shows the raw exception text as a toast.
        deleteTripListener.showMemberOfferView.dialogUtils.showToast(throwable.toString());
    }
}
