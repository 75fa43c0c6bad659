/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

public interface PlaceLikelihood {
    Place getPlace();

    float getLikelihood();
}
