package com.valleza.www.pambashareways.view;

import android.content.Intent;

import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;

import f.b_2;
import f.d_2;
import f.m;

import java.io.IOException;

/**
 * Handles the duplicate-trip reply for the copy flow.
 */
final class DuplicateTripCallback implements d_2<Object> {
    final DateTimePickerListener listener;

    DuplicateTripCallback(DateTimePickerListener datetimepickerlistener) {
        listener = datetimepickerlistener;
    }

    @Override
    public final void a(b_2<Object> call, m<Object> response) {
        Intent intent;
        // On success it opens the offer list screen. On failure it shows the error body as a
        // toast.
        if(response.a.b())
        {
            intent = new Intent(listener.showMemberOfferView.getContext(), ShowMemberOfferListActivity.class);
            listener.showMemberOfferView.getContext().startActivity(intent);
            return;
        }
        try {
            listener.showMemberOfferView.dialogUtils.showToast(response.c.e());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return;
        }
    }


    @Override
    public final void a(b_2<Object> call, Throwable throwable) {
        // A network failure shows the raw exception text to the user.
        listener.showMemberOfferView.dialogUtils.showToast(throwable.toString());
    }
}
