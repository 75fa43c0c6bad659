/*
 * Confirm-button handler of the delete dialog: it closes the dialog, asks the offer delete service
 * to cancel the row's trip for the logged-in email, and hands the reply to CancelTripCallback.
 */
package com.valleza.www.pambashareways.view;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.manager.ApiClient;

final class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final DeleteTripListener deleteTripListener;
    final SweetAlertDialog dialog;

    DeleteConfirmListener(DeleteTripListener deletetriplistener, SweetAlertDialog sweetalertdialog) {
        deleteTripListener = deletetriplistener;
        dialog = sweetalertdialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();

        // Mode 0 is MODE_PRIVATE; a missing email yields an empty string, which is still sent.
        SharedPreferences sharedPreferences = deleteTripListener.showMemberOfferView.getContext().getSharedPreferences("Login",0);
        String email = sharedPreferences.getString("email", "");
        // tripId is read at this moment, so setTripID must have run on the row beforehand; enqueue
        // runs the call asynchronously.
        ApiClient.getInstance().offerDeleteService.cancel(email, deleteTripListener.showMemberOfferView.tripId).enqueue(new CancelTripCallback(deleteTripListener));
    }
}
