/*
 * Holds an optional rating and an optional review count read from the "rate" and "total_review"
 * JSON keys, and moves them through a Parcel. Each value is written as a presence byte, 0 for null
 * or 1 otherwise, followed by the number only when it is present. The constructor reads the same
 * sequence back.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchOfferRateItemDao implements Parcelable {
    @SerializedName("rate")
    @Expose
    public Double rate;
    @SerializedName("total_review")
    @Expose
    public Integer reviewCount;

    protected SearchOfferRateItemDao(Parcel in) {
        // The byte read here is the flag written before rate; reading the double unconditionally
        // would shift the reviewCount flag.
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readDouble();
        }
        // With rate null and reviewCount 12 the stream is 0, 1, 12, so this second flag is the
        // byte read right after the first one.
        if (in.readByte() == 0) {
            reviewCount = null;
        } else {
            reviewCount = in.readInt();
        }
    }

    public static final Creator<SearchOfferRateItemDao> CREATOR = new Creator<SearchOfferRateItemDao>() {
        @Override
        public SearchOfferRateItemDao createFromParcel(Parcel in) {
            return new SearchOfferRateItemDao(in);
        }

        @Override
        public SearchOfferRateItemDao[] newArray(int size) {
            return new SearchOfferRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // rate is checked before unboxing because writeDouble takes a primitive, and a null Double
        // would throw.
        if (rate == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(rate);
        }
        if (reviewCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(reviewCount);
        }
    }
}
