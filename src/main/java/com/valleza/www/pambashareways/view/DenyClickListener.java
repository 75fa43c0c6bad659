/*
 * Reacts to a tap on the deny button of an OfferRequestView. When the owner's offerStatus equals
 * 1, it builds a confirmation dialog wired to DenyConfirmListener, DenyCancelListener and
 * DenyShowListener. Each of those keeps this listener as its parent to reach the owner. Otherwise
 * it only shows a fixed toast.
 */
package com.valleza.www.pambashareways.view;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valleza.www.pambashareways.R;

final class DenyClickListener implements View.OnClickListener {
    final OfferRequestView owner;

    DenyClickListener(OfferRequestView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The literal 1 is boxed to an Integer for this equals call, so offerStatus is compared
        // against an Integer of value 1.
        if (this.owner.offerStatus.equals(1)) {
            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(owner.getContext());
            sweetAlertDialog.setTitleText("");
            sweetAlertDialog.setContentText(owner.getResources().getString(R.string.dialog_message_mian_text));
            sweetAlertDialog.setConfirmText(owner.getResources().getString(R.string.ok_btn_text));
            sweetAlertDialog.setConfirmClickListener(new DenyConfirmListener(this, sweetAlertDialog));
            sweetAlertDialog.setCancelText(owner.getResources().getString(R.string.cancel_btn_text));
            sweetAlertDialog.setCancelClickListener(new DenyCancelListener(this, sweetAlertDialog));
            sweetAlertDialog.setOnShowListener(new DenyShowListener(this, sweetAlertDialog));
            sweetAlertDialog.show();
            // Returning here keeps the toast below for the case where the status is not 1.
            return;
        }
        owner.dialogUtils.showToast("ดำเนินการปฎิเสธแล้ว");
    }
}
