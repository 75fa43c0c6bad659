/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

import java.util.List;

public class PlaceLikelihoodBufferResponse extends PlaceList<PlaceLikelihood> {
    PlaceLikelihoodBufferResponse(List<? extends PlaceLikelihood> items) {
        super(items);
    }
}
