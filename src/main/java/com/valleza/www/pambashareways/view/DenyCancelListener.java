/*
 * Closes the deny confirmation dialog when its cancel button is pressed and sends nothing; the
 * stored dialog is the same one this listener is attached to.
 */
package com.valleza.www.pambashareways.view;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DenyCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final DenyClickListener parent;
    final SweetAlertDialog dialog;

    DenyCancelListener(DenyClickListener parent, SweetAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
    }
}
