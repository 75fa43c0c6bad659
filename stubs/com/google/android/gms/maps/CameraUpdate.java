/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps 16, not served here): a change of
 * the camera, worked out from the current camera when the map applies it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
