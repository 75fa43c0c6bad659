/*
 * Holds one rating summary, a fractional rate and an integer review count, filled by Gson from
 * "rate" and "total_review". It is the element type of the request list entry's rating list when
 * parceled.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestListRateItemDao implements Parcelable {

    @SerializedName("rate")
    public Double rate;
    @SerializedName("total_review")
    public Integer reviewCount;

    protected RequestListRateItemDao(Parcel in) {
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

    public static final Creator<RequestListRateItemDao> CREATOR = new Creator<RequestListRateItemDao>() {
        @Override
        public RequestListRateItemDao createFromParcel(Parcel in) {
            return new RequestListRateItemDao(in);
        }

        @Override
        public RequestListRateItemDao[] newArray(int size) {
            return new RequestListRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte before each boxed value, 0 for null and 1 for present, in the same
     * order the constructor reads them. A rate of 3.0 with no review count becomes 1, 3.0, 0.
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
