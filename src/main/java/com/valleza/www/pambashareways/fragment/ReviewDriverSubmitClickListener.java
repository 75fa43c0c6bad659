/*
 * Asks for confirmation before sending the driver's ratings, then sends one update per shown
 * passenger. onClick builds a confirmation dialog whose confirm, cancel and show listeners share
 * this handler. The confirm listener calls submitRatings, which reads the five bars and the
 * fragment's user ids and enqueues an update for each of the first ratingCount rows.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.ApiClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class ReviewDriverSubmitClickListener implements View.OnClickListener {
    final ReviewDriverFragment fragment;

    ReviewDriverSubmitClickListener(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    // Sends one update request per reviewed user, for the first ratingCount rating bars
    static void submitRatings(ReviewDriverSubmitClickListener outer) {
        // Ratings are cut to whole numbers, so a bar at 3.5 is sent as "3".
        int rate1 = (int) outer.fragment.ratingBar1.getRating();
        int rate2 = (int) outer.fragment.ratingBar2.getRating();
        int rate3 = (int) outer.fragment.ratingBar3.getRating();
        int rate4 = (int) outer.fragment.ratingBar4.getRating();
        int rate5 = (int) outer.fragment.ratingBar5.getRating();

        // With ratingCount 3 the loop sends updates for userId1 to userId3 using rate1 to rate3;
        // bars 4 and 5 are read but never sent.
        for (int i = 1; i <= outer.fragment.ratingCount; i++) {
            if (i == 1) {
                // Each update gets its own callback, and the enqueued calls run asynchronously, so
                // their responses can arrive in any order.
                ApiClient.getInstance().updateReviewService.update(
                        outer.fragment.tripId, outer.fragment.email, outer.fragment.userId1, String.valueOf(rate1)).enqueue(new ReviewDriverRating1UpdateCallback(outer));
            }

            if (i == 2) {
                ApiClient.getInstance().updateReviewService.update(
                        outer.fragment.tripId, outer.fragment.email, outer.fragment.userId2, String.valueOf(rate2)).enqueue(new ReviewDriverRating2UpdateCallback(outer));
            }

            if (i == 3) {
                ApiClient.getInstance().updateReviewService.update(
                        outer.fragment.tripId, outer.fragment.email, outer.fragment.userId3, String.valueOf(rate3)).enqueue(new ReviewDriverRating3UpdateCallback(outer));
            }

            if (i == 4) {
                ApiClient.getInstance().updateReviewService.update(
                        outer.fragment.tripId, outer.fragment.email, outer.fragment.userId4, String.valueOf(rate4)).enqueue(new ReviewDriverRating4UpdateCallback(outer));
            }

            if (i == 5) {
                ApiClient.getInstance().updateReviewService.update(
                        outer.fragment.tripId, outer.fragment.email, outer.fragment.userId5, String.valueOf(rate5)).enqueue(new ReviewDriverRating5UpdateCallback(outer));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent on this click; sending happens only when the dialog's confirm button is
        // pressed.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this.fragment.getContext());
        sweetAlertDialog.setTitleText(this.fragment.getResources().getString(R.string.dialog_title_confirm_text));
        sweetAlertDialog.setContentText(this.fragment.getResources().getString(R.string.dialog_message_review_confirm_text));
        // The confirm button reuses the confirm title string as its label.
        sweetAlertDialog.setConfirmText(this.fragment.getResources().getString(R.string.dialog_title_confirm_text));
        sweetAlertDialog.setConfirmClickListener(new ReviewDriverSubmitConfirmListener(this, sweetAlertDialog));
        sweetAlertDialog.setCancelText(this.fragment.getResources().getString(R.string.cancel_btn_text));
        sweetAlertDialog.setCancelClickListener(new ReviewDriverSubmitCancelListener(this, sweetAlertDialog));
        // The show listener is set before show() so the styling runs when the dialog first
        // appears.
        sweetAlertDialog.setOnShowListener(new ReviewDriverSubmitDialogShowListener(this, sweetAlertDialog));
        sweetAlertDialog.show();
    }
}
