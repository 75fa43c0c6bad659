/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

/** A filter for the current place; the stand-in answers every place near the device. */
public final class PlaceFilter {
}
