/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps 16, not served here): the image
 * of a marker, kept as the drawable resource id or bitmap it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
