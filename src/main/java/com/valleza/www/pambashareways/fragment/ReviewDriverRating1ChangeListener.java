/*
 * Forwards any change of the first rating bar to setRatingValue with index 1, which enables submit
 * once at least one row is shown.
 */
package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the first rating bar; it ignores the reported rating and only passes its fixed
 * index 1 on.
 */
final class ReviewDriverRating1ChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverRating1ChangeListener(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        // Runs for every change, whether or not fromUser is set.
        ReviewDriverFragment.setRatingValue(this.fragment, 1);
    }
}
