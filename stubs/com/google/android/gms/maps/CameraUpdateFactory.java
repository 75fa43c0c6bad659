/*
 * Stand-in for Google Maps' CameraUpdateFactory (play-services-maps 16, not served here). A
 * bounds update centres the box and takes the largest zoom at which it fits the stand-in's
 * viewport (Projection.WIDTH x Projection.HEIGHT) less the padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current) {
                return new CameraPosition(latLng, current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current) {
                double w = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
                double h = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
                // This works even before any layout, whereas the library's bounds update throws an
                // IllegalStateException until the map view has a size.
                double zoom = Math.min(Math.log((Projection.WIDTH - 2.0 * padding) / w), Math.log((Projection.HEIGHT - 2.0 * padding) / h)) / Math.log(2);
                return new CameraPosition(bounds.getCenter(), (float) Math.max(2.0, Math.min(21.0, zoom)));
            }
        };
    }
}
