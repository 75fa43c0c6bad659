/*
 * Stand-in for Google Maps' CircleOptions (play-services-maps 16, not served here).
 */
package com.google.android.gms.maps.model;

/**
 * The defaults match Google's (transparent fill, black stroke of width 10), but unlike Google's
 * options, these have no visible or zIndex setting.
 */
public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10f;
    private boolean clickable;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int color) { fillColor = color; return this; }
    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public CircleOptions clickable(boolean clickable) { this.clickable = clickable; return this; }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isClickable() { return clickable; }
}
