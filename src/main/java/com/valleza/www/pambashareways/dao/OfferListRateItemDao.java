/*
 * Holds a rating summary with a fractional rate and an integer review count, filled by Gson from
 * "rate" and "total_review". It is the element type of the offer entry's rating list when that
 * entry is parceled.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferListRateItemDao implements Parcelable {

    @SerializedName("rate")
    public Double rate;
    @SerializedName("total_review")
    public Integer reviewCount;

    protected OfferListRateItemDao(Parcel in) {
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readDouble();
        }
        if (in.readByte() == 0) {
            reviewCount = null;
        } else {
            reviewCount = in.readInt();
        }
    }

    public static final Creator<OfferListRateItemDao> CREATOR = new Creator<OfferListRateItemDao>() {
        @Override
        public OfferListRateItemDao createFromParcel(Parcel in) {
            return new OfferListRateItemDao(in);
        }

        @Override
        public OfferListRateItemDao[] newArray(int size) {
            return new OfferListRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boxed value is preceded by a flag byte, 0 for null and 1 for present, because Parcel
     * has no null form for primitives. A rate of 4.5 with 12 reviews is written as 1, 4.5, 1, 12.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rate);
        }
        if (reviewCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reviewCount);
        }
    }
}
