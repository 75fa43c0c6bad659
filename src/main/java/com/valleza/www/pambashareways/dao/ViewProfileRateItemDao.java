/*
 * Holds a rating summary, the average rate and the review count, filled by Gson and carried across
 * a Parcel with a presence byte before each value so nulls survive the round trip.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ViewProfileRateItemDao implements Parcelable {

    /**
     * Boxed types let a missing JSON key stay null rather than 0 or 0.0.
     */
    @SerializedName("rate")
    public Double rate;
    @SerializedName("total_review")
    public Integer reviewCount;

    /**
     * Each value is prefixed with a presence byte; 0 leaves the field null, otherwise the value
     * follows. Reads must mirror the write order: rate first, then reviewCount.
     */
    protected ViewProfileRateItemDao(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes rate then reviewCount, the order the constructor reads back; for example, rate 4.5
     * with reviewCount null writes byte 1, double 4.5, then byte 0.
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

    /**
     * ViewProfileItemDao uses this to rebuild its rates list from a Parcel.
     */
    public static final Parcelable.Creator<ViewProfileRateItemDao> CREATOR = new Parcelable.Creator<ViewProfileRateItemDao>() {

        @Override
        public ViewProfileRateItemDao createFromParcel(Parcel in) {
            return new ViewProfileRateItemDao(in);
        }

        @Override
        public ViewProfileRateItemDao[] newArray(int size) {
            return new ViewProfileRateItemDao[size];
        }

    };
}
