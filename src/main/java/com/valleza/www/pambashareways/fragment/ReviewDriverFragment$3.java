package com.valleza.www.pambashareways.fragment;

import android.widget.RatingBar;

/**
 * Listener for the third rating bar; it ignores the reported rating and only passes its fixed
 * index 3 on.
 */
final class ReviewDriverFragment$3 implements RatingBar.OnRatingBarChangeListener {
    final ReviewDriverFragment fragment;

    ReviewDriverFragment$3(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        ReviewDriverFragment.setRatingValue(this.fragment, 3);
    }
}
