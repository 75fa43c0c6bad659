package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Any rating change refreshes all ratings, without using the rating passed to this listener.
 */
final class ReviewPassengerFragment$1 implements RatingBar.OnRatingBarChangeListener {
    final ReviewPassengerFragment fragment;

    ReviewPassengerFragment$1(ReviewPassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        ReviewPassengerFragment.refreshRatings(this.fragment);
    }
}
