/*
 * Stand-in for Google Maps' Projection (play-services-maps 16, not served here): Web Mercator
 * over a fixed WIDTH x HEIGHT pixel viewport centred on the camera target (256 pixels for the
 * world at zoom 0).
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
    }

    static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256.0 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng p) {
        // Bearing and tilt play no part here, unlike the library's projection.
        double x = worldX(p.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + WIDTH / 2.0;
        double y = worldY(p.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + HEIGHT / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point pt) {
        double size = 256.0 * Math.pow(2, camera.zoom);
        double x = pt.x - WIDTH / 2.0 + worldX(camera.target.longitude, camera.zoom);
        double y = pt.y - HEIGHT / 2.0 + worldY(camera.target.latitude, camera.zoom);
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360.0 - 180.0);
    }
}
