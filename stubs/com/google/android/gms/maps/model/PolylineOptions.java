/*
 * Stand-in for Google Maps' PolylineOptions (play-services-maps 16, not served here).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Google's PolylineOptions also has width (default 10), visible and clickable; this one keeps only
 * points, color, geodesic and z-index.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private boolean geodesic;
    private float zIndex;

    public PolylineOptions add(LatLng... ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public boolean isGeodesic() { return geodesic; }
    public float getZIndex() { return zIndex; }
}
