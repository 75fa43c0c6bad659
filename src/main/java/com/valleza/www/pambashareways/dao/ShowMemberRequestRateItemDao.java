/*
 * Stores an optional rating and review count from the "rate" and "total_review" keys, and is the
 * element type of ShowMemberRequestItemDao's rate list. Each number goes into a Parcel behind a
 * presence byte, written and read in the order rate then reviewCount.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShowMemberRequestRateItemDao implements Parcelable {
    @SerializedName("rate")
    private Double rate;
    @SerializedName("total_review")
    private Integer reviewCount;

    protected ShowMemberRequestRateItemDao(Parcel in) {
        // The rate flag is read first. A 0 leaves rate null, and the next byte is the reviewCount
        // flag, so a Parcel holding 0, 1, 7 yields rate null and reviewCount 7.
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

    public static final Creator<ShowMemberRequestRateItemDao> CREATOR = new Creator<ShowMemberRequestRateItemDao>() {
        @Override
        public ShowMemberRequestRateItemDao createFromParcel(Parcel in) {
            return new ShowMemberRequestRateItemDao(in);
        }

        @Override
        public ShowMemberRequestRateItemDao[] newArray(int size) {
            return new ShowMemberRequestRateItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Checks for null before unboxing, because writeDouble and writeInt take primitives.
        // Writing 1 before each value keeps the reader and writer aligned.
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
