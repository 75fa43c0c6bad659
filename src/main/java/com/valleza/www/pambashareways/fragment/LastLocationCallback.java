/*
 * Receives the current-place guesses requested by LocationButtonClickListener and fills the trip's
 * starting point from the first entry. It sets the from field's text and fromPlaceId on the
 * fragment, reached through the listener's field. It then calls fetchOfferDirection, which
 * requests a route only once a destination is also set.
 */
package com.valleza.www.pambashareways.fragment;

import android.annotation.SuppressLint;

import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class LastLocationCallback implements OnCompleteListener<PlaceLikelihoodBufferResponse> {
    private final LocationButtonClickListener fragment;

    LastLocationCallback(final LocationButtonClickListener fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onComplete(Task<PlaceLikelihoodBufferResponse> task) {
        // A failed lookup leaves the start fields as they were.
        if (!task.isSuccessful()) {
            return;
        }
        final PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
        // Only the first (most likely) place is used.
        for (final PlaceLikelihood placeLikelihood : likelyPlaces) {
            fragment.fragment.fromLocationEt.setText(String.valueOf(placeLikelihood.getPlace().getName()));
            fragment.fragment.fromPlaceId = placeLikelihood.getPlace().getId();
            fragment.fragment.fetchOfferDirection();
            break;
        }
        // Called after the loop, so an empty buffer is released too, with no field changed.
        likelyPlaces.release();
    }
}
