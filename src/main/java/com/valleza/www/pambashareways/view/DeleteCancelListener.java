/*
 * Cancel-button handler for the delete confirmation dialog built in DeleteTripListener; it only
 * closes that dialog and sends nothing to the server.
 */
package com.valleza.www.pambashareways.view;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DeleteCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final DeleteTripListener deleteTripListener;
    final SweetAlertDialog dialog;

    DeleteCancelListener(DeleteTripListener deletetriplistener, SweetAlertDialog sweetalertdialog) {
        deleteTripListener = deletetriplistener;
        dialog = sweetalertdialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Dismisses the stored dialog rather than the argument; DeleteTripListener wires both to
        // the same instance.
        dialog.dismiss();
    }
}
