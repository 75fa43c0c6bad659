/*
 * Opens a confirmation dialog when the row's delete button is tapped. Its confirm button leads to
 * DeleteConfirmListener, which sends the cancellation. Its cancel button leads to
 * DeleteCancelListener, which only closes the dialog. DeleteDialogShowListener restyles the dialog
 * when it appears. Each receives this listener for access to the row view.
 */
package com.valleza.www.pambashareways.view;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.R;

final class DeleteTripListener implements View.OnClickListener {
    final ShowMemberOfferView showMemberOfferView;

    DeleteTripListener(ShowMemberOfferView showmemberofferview) {
        showMemberOfferView = showmemberofferview;
    }

    @Override
    public final void onClick(View view) {
        SweetAlertDialog sweetalertdialog = new SweetAlertDialog(showMemberOfferView.getContext());
        // An empty title leaves the confirmation text as the only message.
        sweetalertdialog.setTitleText("");
        sweetalertdialog.setContentText(showMemberOfferView.getResources().getString(R.string.dialog_confirm_delete_text));
        sweetalertdialog.setConfirmText(showMemberOfferView.getResources().getString(R.string.ok_btn_text));
        sweetalertdialog.setConfirmClickListener(new DeleteConfirmListener(this, sweetalertdialog));
        sweetalertdialog.setCancelText(showMemberOfferView.getResources().getString(R.string.cancel_btn_text));
        sweetalertdialog.setCancelClickListener(new DeleteCancelListener(this, sweetalertdialog));
        // Set before show() so the styling runs as the dialog appears.
        sweetalertdialog.setOnShowListener(new DeleteDialogShowListener(this, sweetalertdialog));
        sweetalertdialog.show();
    }
}
