/*
 * Runs when the reserve dialog is confirmed: it closes the dialog, shows a waiting dialog, and
 * sends code "1" with the owner's offerId and driverId, handing the reply to ReserveCallback.
 */
package com.valleza.www.pambashareways.view;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valleza.www.pambashareways.manager.ApiClient;

final class ReserveConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ReserveClickListener parent;
    final SweetAlertDialog dialog;

    ReserveConfirmListener(ReserveClickListener parent, SweetAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.dialog.dismiss();
        // The owner's context is cast to FragmentActivity, so the view must be hosted in one or
        // this throws ClassCastException.
        parent.owner.dialogUtils.showSuccessDialog((android.support.v4.app.FragmentActivity)parent.owner.getContext(), "Reserve waiting", "Wait For Confirm...");
        ApiClient.getInstance().acceptRequestOfferService.find("1", parent.owner.offerId, parent.owner.driverId).enqueue(new ReserveCallback(parent));
    }
}
