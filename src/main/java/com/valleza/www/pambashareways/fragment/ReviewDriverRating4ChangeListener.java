/*
 * Forwards any change of the fourth rating bar to setRatingValue with index 4, which enables
 * submit only when at least four rows are shown.
 */
package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the fourth rating bar; it ignores the reported rating and only passes its fixed
 * index 4 on.
 */
final class ReviewDriverRating4ChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverRating4ChangeListener(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        // When only three rows are shown this bar is hidden, and any change here turns submit off.
        ReviewDriverFragment.setRatingValue(this.fragment, 4);
    }
}
