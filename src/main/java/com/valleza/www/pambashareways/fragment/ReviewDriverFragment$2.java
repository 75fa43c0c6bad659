package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the second rating bar; it ignores the reported rating and only passes its fixed
 * index 2 on.
 */
final class ReviewDriverFragment$2 implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverFragment$2(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        ReviewDriverFragment.setRatingValue(this.fragment, 2);
    }
}
