/*
 * Forwards any change of the third rating bar to setRatingValue with index 3, which enables submit
 * only when at least three rows are shown.
 */
package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the third rating bar; it ignores the reported rating and only passes its fixed
 * index 3 on.
 */
final class ReviewDriverRating3ChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverRating3ChangeListener(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        // Fires on programmatic changes as well, because fromUser is never checked.
        ReviewDriverFragment.setRatingValue(this.fragment, 3);
    }
}
