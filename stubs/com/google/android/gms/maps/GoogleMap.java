/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps 16, not served here). It draws nothing
 * and keeps what it is given: the markers, polylines and circles on it (getMarkers, getPolylines,
 * getCircles, stand-in only), the camera and the listeners. Camera moves apply at once; a
 * callback's onFinish and then the camera-idle listener run on the main looper, idle only when
 * the camera changed (and once after the map is ready, as when the map has loaded).
 * clickMarker / clickCircle (stand-in only) are a user's tap.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCircleClickListener { void onCircleClick(Circle circle); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object> shapes = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener markerClickListener;
    private OnCircleClickListener circleClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private boolean myLocationEnabled;
    private boolean loaded;
    private int nextId;

    GoogleMap() {}

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, "m" + nextId++, options);
        shapes.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        shapes.add(p);
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(this, options);
        shapes.add(c);
        return c;
    }

    public void clear() {
        shapes.clear();
    }

    /** Stand-in only: called by a shape's remove(). */
    public void removeShape(Object shape) {
        shapes.remove(shape);
    }

    public List<Marker> getMarkers() { return only(Marker.class); }
    public List<Polyline> getPolylines() { return only(Polyline.class); }
    public List<Circle> getCircles() { return only(Circle.class); }

    private <T> List<T> only(Class<T> kind) {
        List<T> out = new ArrayList<>();
        for (Object s : shapes) if (kind.isInstance(s)) out.add(kind.cast(s));
        return out;
    }

    public CameraPosition getCameraPosition() { return camera; }
    public Projection getProjection() { return new Projection(camera); }
    public UiSettings getUiSettings() { return uiSettings; }
    /**
     * Stores the flag only; the real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void stopAnimation() {}

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        CameraPosition next = update.apply(camera);
        boolean moved = !next.target.equals(camera.target) || next.zoom != camera.zoom;
        camera = next;
        if (callback != null) {
            main.post(new Runnable() { @Override public void run() { callback.onFinish(); } });
        }
        if (moved) postIdle();
    }

    /** Called by the map's fragment or view once onMapReady has run: the map has loaded. */
    void loaded() {
        if (!loaded) {
            loaded = true;
            postIdle();
        }
    }

    private void postIdle() {
        main.post(new Runnable() {
            @Override public void run() {
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnCircleClickListener(OnCircleClickListener l) { circleClickListener = l; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListener = l; }

    /** Stand-in only: a tap on the marker; true when a listener consumed it. */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        // Opens only the info window; the real map's default also centres the camera on the
        // marker.
        if (!consumed) marker.showInfoWindow();
        return consumed;
    }

    /** Stand-in only: a tap on the circle (only a clickable circle reports it). */
    public void clickCircle(Circle circle) {
        if (circleClickListener != null && circle.isClickable()) circleClickListener.onCircleClick(circle);
    }
}
