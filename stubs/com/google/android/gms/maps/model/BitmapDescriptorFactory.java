/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps 16, not served here).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Each factory here only records the resource id or bitmap it is given, with no check that the
 * Maps SDK is initialized, as Google's factory requires.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0, null);
    }
}
