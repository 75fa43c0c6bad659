/*
 * Connects the rating bar to the review screen: every change, whether from the user or from code,
 * calls ReviewPassengerFragment.refreshRatings, which enables submitting once a driver is known.
 */
package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Any rating change refreshes all ratings, without using the rating passed to this listener.
 */
final class ReviewPassengerRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ReviewPassengerFragment fragment;

    ReviewPassengerRatingChangeListener(ReviewPassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        ReviewPassengerFragment.refreshRatings(this.fragment);
    }
}
