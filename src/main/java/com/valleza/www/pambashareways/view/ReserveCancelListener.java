/*
 * Closes the reserve confirmation dialog when its cancel button is pressed and sends nothing; the
 * stored dialog is the same one this listener is attached to.
 */
package com.valleza.www.pambashareways.view;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class ReserveCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ReserveClickListener parent;
    final SweetAlertDialog dialog;

    ReserveCancelListener(ReserveClickListener parent, SweetAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
    }
}
