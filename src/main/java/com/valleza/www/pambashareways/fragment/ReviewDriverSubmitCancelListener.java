/*
 * Closes the review confirmation dialog without sending anything. The dialog is stored at
 * construction and is the one whose cancel button fires this listener.
 */
package com.valleza.www.pambashareways.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel action: only closes the dialog, leaving ratings and the submit button usable.
 */
final class ReviewDriverSubmitCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ReviewDriverSubmitClickListener outer;
    final SweetAlertDialog dialog;

    ReviewDriverSubmitCancelListener(ReviewDriverSubmitClickListener outer, SweetAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // No ratings are read here, so the user can change them and submit again.
        this.dialog.dismiss();
    }
}
