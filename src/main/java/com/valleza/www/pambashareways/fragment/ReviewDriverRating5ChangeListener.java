/*
 * Forwards any change of the fifth rating bar to setRatingValue with index 5, which enables submit
 * only when five passengers are shown.
 */
package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the fifth rating bar; it ignores the reported rating and only passes its fixed
 * index 5 on.
 */
final class ReviewDriverRating5ChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverRating5ChangeListener(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        // Index 5 equals the cap on ratingCount, so this enables submit only when the list holds
        // five or more passengers.
        ReviewDriverFragment.setRatingValue(this.fragment, 5);
    }
}
