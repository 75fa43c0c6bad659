/*
 * Holds one rating summary, a fractional rate and an integer review count, filled by Gson from
 * "rate" and "total_review". It is the element type of the request detail rating list when
 * parceled.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDetailRateItemDao implements Parcelable {

    @SerializedName("rate")
    @Expose
    public Double rate;
    @SerializedName("total_review")
    @Expose
    public Integer reviewCount;

    /**
     * A flag byte comes before each value: 0 leaves the field null and skips the value, and
     * anything else reads it. For a parcel holding 0, 1, 7, the rate is null and the review count
     * is 7.
     */
    protected RequestDetailRateItemDao(Parcel in) {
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

    public static final Creator<RequestDetailRateItemDao> CREATOR = new Creator<RequestDetailRateItemDao>() {
        @Override
        public RequestDetailRateItemDao createFromParcel(Parcel in) {
            return new RequestDetailRateItemDao(in);
        }

        @Override
        public RequestDetailRateItemDao[] newArray(int size) {
            return new RequestDetailRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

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
