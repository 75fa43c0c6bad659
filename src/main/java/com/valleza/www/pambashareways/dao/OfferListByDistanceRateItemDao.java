/*
 * Holds one rating summary, an integer rate and a review count, which Gson fills from the JSON
 * keys "rate" and "total_review" and which travels between Android components as a Parcelable.
 * Each nullable field is written as a presence byte, followed by its value only when present, and
 * the Parcel constructor reads them back in the same order.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferListByDistanceRateItemDao implements Parcelable {

    @SerializedName("rate")
    @Expose
    public Integer rate;
    @SerializedName("total_review")
    @Expose
    public Integer reviewCount;

    /**
     * Reading mirrors writeToParcel. For rate 4 and no review count the parcel holds 1, 4, 0, so
     * rate becomes 4 and reviewCount null. Reordering either side would shift every later value.
     */
    protected OfferListByDistanceRateItemDao(Parcel in) {
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readInt();
        }
        if (in.readByte() == 0) {
            reviewCount = null;
        } else {
            reviewCount = in.readInt();
        }
    }

    public static final Creator<OfferListByDistanceRateItemDao> CREATOR = new Creator<OfferListByDistanceRateItemDao>() {
        @Override
        public OfferListByDistanceRateItemDao createFromParcel(Parcel in) {
            return new OfferListByDistanceRateItemDao(in);
        }

        @Override
        public OfferListByDistanceRateItemDao[] newArray(int size) {
            return new OfferListByDistanceRateItemDao[size];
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
            dest.writeInt(rate);
        }
        if (reviewCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reviewCount);
        }
    }
}
