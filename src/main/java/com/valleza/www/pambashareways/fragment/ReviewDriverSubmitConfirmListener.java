/*
 * Runs when the review confirmation is accepted. It closes the dialog, shows a waiting dialog, and
 * locks the rating bars and submit button, in that order. It then hands off to submitRatings.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm action: disables every rating bar and the submit button before sending, so the values
 * read for the requests can no longer change and a second submit is blocked.
 */
final class ReviewDriverSubmitConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ReviewDriverSubmitClickListener outer;
    final SweetAlertDialog dialog;

    ReviewDriverSubmitConfirmListener(ReviewDriverSubmitClickListener outer, SweetAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.dialog.dismiss();
        this.outer.fragment.util.showSuccessDialog(this.outer.fragment.getActivity(), "Waiting", "Send Data Process...");
        this.outer.fragment.ratingBar1.setEnabled(false);
        this.outer.fragment.ratingBar2.setEnabled(false);
        this.outer.fragment.ratingBar3.setEnabled(false);
        this.outer.fragment.ratingBar4.setEnabled(false);
        this.outer.fragment.ratingBar5.setEnabled(false);
        this.outer.fragment.submitButton.setEnabled(false);
        // Besides disabling, the button's background changes colour; the bars change only their
        // enabled state.
        this.outer.fragment.submitButton.setBackgroundColor(this.outer.fragment.getResources().getColor(R.color.scb_colorWhite2));
        // submitRatings calls getRating on the now-disabled bars; disabling does not change their
        // values, so the user's choices are what gets sent.
        ReviewDriverSubmitClickListener.submitRatings(this.outer);
    }
}
