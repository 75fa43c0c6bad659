/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

import java.util.List;

public class AutocompletePredictionBuffer extends PlaceList<AutocompletePrediction> {
    AutocompletePredictionBuffer(List<? extends AutocompletePrediction> items) {
        super(items);
    }
}
