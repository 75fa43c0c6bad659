/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/** What the autocomplete is limited to; the stand-in's places are all in one country and of any type. */
public final class AutocompleteFilter implements Parcelable {
    public static final int TYPE_FILTER_NONE = 0;
    public static final int TYPE_FILTER_GEOCODE = 1007;
    public static final int TYPE_FILTER_ADDRESS = 2;
    public static final int TYPE_FILTER_ESTABLISHMENT = 34;
    public static final int TYPE_FILTER_REGIONS = 4;
    public static final int TYPE_FILTER_CITIES = 5;

    private final int typeFilter;
    private final String country;

    AutocompleteFilter(int typeFilter, String country) {
        this.typeFilter = typeFilter;
        this.country = country;
    }

    public int getTypeFilter() { return typeFilter; }

    public String getCountry() { return country; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(typeFilter);
        out.writeString(country);
    }

    public static final Creator<AutocompleteFilter> CREATOR = new Creator<AutocompleteFilter>() {
        @Override public AutocompleteFilter createFromParcel(Parcel in) { return new AutocompleteFilter(in.readInt(), in.readString()); }
        @Override public AutocompleteFilter[] newArray(int size) { return new AutocompleteFilter[size]; }
    };

    public static final class Builder {
        private int typeFilter = TYPE_FILTER_NONE;
        private String country;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter, country);
        }
    }
}
