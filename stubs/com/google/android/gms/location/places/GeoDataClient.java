/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

/** Made by Places.getGeoDataClient; the app calls none of its lookups. */
public class GeoDataClient {
    GeoDataClient() {
    }
}
