/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here): the place list
 * behind every Places call. The places are the backend stand-in's "googlePlaces" section
 * (stubs/backend/seed-places.json, beside the seed file named by the backend.seed property),
 * read once; the stand-in never calls Google.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlaceData implements Place, PlaceLikelihood, AutocompletePrediction, Parcelable {
    private static List<PlaceData> all;

    private final String id;
    private final String name;
    private final String address;
    private final double lat;
    private final double lng;
    private float likelihood;

    PlaceData(String id, String name, String address, double lat, double lng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    static synchronized List<PlaceData> all() {
        if (all == null) {
            all = new ArrayList<>();
            File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json")).getAbsoluteFile();
            try {
                String text = new String(Files.readAllBytes(new File(seed.getParentFile(), "seed-places.json").toPath()), StandardCharsets.UTF_8);
                for (JsonElement e : new JsonParser().parse(text).getAsJsonObject().getAsJsonArray("googlePlaces")) {
                    JsonObject p = e.getAsJsonObject();
                    all.add(new PlaceData(p.get("placeId").getAsString(), p.get("name").getAsString(),
                            p.get("address").getAsString(), p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Places stand-in: cannot read its place list: " + e, e);
            }
        }
        return all;
    }

    /** The places whose name or address holds the query (case ignored). */
    static List<PlaceData> matching(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<PlaceData> found = new ArrayList<>();
        for (PlaceData p : all()) {
            if (p.name.toLowerCase(Locale.ROOT).contains(q) || p.address.toLowerCase(Locale.ROOT).contains(q)) {
                found.add(p);
            }
        }
        return found;
    }

    static PlaceData byId(String id) {
        for (PlaceData p : all()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The places nearest the device's last known location, nearest first; none without one. */
    @SuppressWarnings("MissingPermission")
    static List<PlaceData> near(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (here == null) {
            here = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        List<PlaceData> found = new ArrayList<>();
        if (here == null) {
            return found;
        }
        final float[] dist = new float[1];
        for (PlaceData p : all()) {
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), p.lat, p.lng, dist);
            PlaceData copy = new PlaceData(p.id, p.name, p.address, p.lat, p.lng);
            copy.likelihood = 1f / (1f + dist[0] / 1000f);
            found.add(copy);
        }
        Collections.sort(found, (a, b) -> Float.compare(b.likelihood, a.likelihood));
        return found;
    }

    @Override public String getId() { return id; }
    @Override public CharSequence getName() { return name; }
    @Override public CharSequence getAddress() { return address; }
    @Override public LatLng getLatLng() { return new LatLng(lat, lng); }
    @Override public Place getPlace() { return this; }
    @Override public float getLikelihood() { return likelihood; }
    @Override public String getPlaceId() { return id; }
    @Override public CharSequence getFullText(android.text.style.CharacterStyle style) { return name + ", " + address; }
    @Override public CharSequence getPrimaryText(android.text.style.CharacterStyle style) { return name; }
    @Override public CharSequence getSecondaryText(android.text.style.CharacterStyle style) { return address; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
    }

    public static final Creator<PlaceData> CREATOR = new Creator<PlaceData>() {
        @Override public PlaceData createFromParcel(Parcel in) { return byId(in.readString()); }
        @Override public PlaceData[] newArray(int size) { return new PlaceData[size]; }
    };
}
