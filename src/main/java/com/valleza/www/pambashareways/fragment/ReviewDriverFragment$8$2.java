package com.valleza.www.pambashareways.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel action: only closes the dialog, leaving ratings and the submit button usable.
 */
final class ReviewDriverFragment$8$2 implements SweetAlertDialog.OnSweetClickListener {
    final ReviewDriverFragment$8 outer;
    final SweetAlertDialog dialog;

    ReviewDriverFragment$8$2(ReviewDriverFragment$8 outer, SweetAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.dialog.dismiss();
    }
}
