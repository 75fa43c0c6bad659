/*
 * Reacts to a tap on the reserve button of an OfferRequestView. When the owner's offerStatus
 * equals 1, it builds a confirmation dialog wired to ReserveConfirmListener, ReserveCancelListener
 * and ReserveShowListener. Each of those keeps this listener as its parent to reach the owner.
 * Otherwise it only shows a fixed toast.
 */
package com.valleza.www.pambashareways.view;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valleza.www.pambashareways.R;

final class ReserveClickListener implements View.OnClickListener {
    final OfferRequestView owner;

    ReserveClickListener(OfferRequestView p) {
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        // The literal 1 is boxed to an Integer for this equals call, so offerStatus is compared
        // against an Integer of value 1.
        if (owner.offerStatus.equals(1)) {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(owner.getContext());
            sweetAlertDialog.setTitleText("");
            sweetAlertDialog.setContentText(owner.getResources().getString(R.string.dialog_message_mian_text));
            sweetAlertDialog.setConfirmText(owner.getResources().getString(R.string.ok_btn_text));
            sweetAlertDialog.setConfirmClickListener(new ReserveConfirmListener(this, sweetAlertDialog));
            sweetAlertDialog.setCancelText(owner.getResources().getString(R.string.cancel_btn_text));
            sweetAlertDialog.setCancelClickListener(new ReserveCancelListener(this, sweetAlertDialog));
            sweetAlertDialog.setOnShowListener(new ReserveShowListener(this, sweetAlertDialog));
            sweetAlertDialog.show();
        } else {
            // Any status other than 1 ends here with a toast, and no request is sent.
            owner.dialogUtils.showToast("ดำเนินการยอมรับแล้ว");
        }
    }
}
