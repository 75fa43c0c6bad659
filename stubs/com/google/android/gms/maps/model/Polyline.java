/*
 * Stand-in for Google Maps' Polyline (play-services-maps 16, not served here): keeps what it is
 * given; remove() takes it off its map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google's Polyline, which only GoogleMap.addPolyline creates, this one has a public
 * constructor, and every line starts visible, because these options have no visible setting.
 */
public final class Polyline {
    private final GoogleMap map;
    private List<LatLng> points;
    private int color;
    private boolean geodesic;
    private float zIndex;
    private boolean visible = true;
    private Object tag;

    public Polyline(GoogleMap map, PolylineOptions o) {
        this.map = map;
        points = new ArrayList<>(o.getPoints());
        color = o.getColor();
        geodesic = o.isGeodesic();
        zIndex = o.getZIndex();
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public boolean isGeodesic() { return geodesic; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void remove() {
        map.removeShape(this);
    }
}
