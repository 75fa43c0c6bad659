/*
 * Runs when the deny dialog is confirmed: it closes the dialog, shows a waiting dialog, and sends
 * code "0" with the owner's offerId and driverId, handing the reply to DenyCallback.
 */
package com.valleza.www.pambashareways.view;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valleza.www.pambashareways.manager.ApiClient;

final class DenyConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final DenyClickListener parent;
    final SweetAlertDialog dialog;

    DenyConfirmListener(DenyClickListener parent, SweetAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.dialog.dismiss();
        // The owner's context is cast to FragmentActivity, so the view must be hosted in one or
        // this throws ClassCastException.
        parent.owner.dialogUtils.showSuccessDialog((android.support.v4.app.FragmentActivity)parent.owner.getContext(), "Deny waiting", "Wait For Deny...");
        ApiClient.getInstance().acceptRequestOfferService.find("0", parent.owner.offerId, parent.owner.driverId).enqueue(new DenyCallback(parent));
    }
}
