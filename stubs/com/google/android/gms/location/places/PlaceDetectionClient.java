/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The current place: the list's places nearest the device's last known location, nearest first. */
public class PlaceDetectionClient {
    private final Context context;

    PlaceDetectionClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The filter is ignored here; Places honours it.
     */
    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(PlaceFilter filter) {
        return Tasks.forResult(new PlaceLikelihoodBufferResponse(PlaceData.near(context)));
    }
}
