/*
 * Holds an optional rating and review count from the "rate" and "total_review" keys. It parcels
 * each number behind a presence byte, so a null value round-trips as null. It is the element type
 * of ShowMemberOfferItemDao's rate list and is parcelled through CREATOR inside that list.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShowMemberOfferRateItemDao implements Parcelable {
    @SerializedName("rate")
    private Double rate;
    @SerializedName("total_review")
    private Integer reviewCount;

    protected ShowMemberOfferRateItemDao(Parcel in) {
        // Flag 0 means null, with no number after it. With rate 3.0 and reviewCount null the
        // stream is 1, 3.0, 0, and the second flag reads as 0.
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

    public static final Creator<ShowMemberOfferRateItemDao> CREATOR = new Creator<ShowMemberOfferRateItemDao>() {
        @Override
        public ShowMemberOfferRateItemDao createFromParcel(Parcel in) {
            return new ShowMemberOfferRateItemDao(in);
        }

        @Override
        public ShowMemberOfferRateItemDao[] newArray(int size) {
            return new ShowMemberOfferRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null is tested before unboxing, since writeDouble and writeInt take primitives and a
        // null wrapper would throw.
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
