/*
 * Holds one rating entry, a nullable Double average and a nullable Integer review count, which
 * Gson maps from "rate" and "total_review". It is parcelled as two presence-byte-prefixed values,
 * in rate then count order, and OfferDetailItemDao nests a list of these in its own Parcel layout.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetailRateItemDao implements Parcelable
{
    @Expose
    @SerializedName("rate")
    public Double rate;
    @Expose
    @SerializedName("total_review")
    public Integer totalReviews;

    protected OfferDetailRateItemDao(Parcel in)
    {
        // Byte 0 means the rate was null and no double follows; otherwise 8 bytes of double are
        // read.
        if (in.readByte() == 0)
            this.rate = null;
        else
            this.rate = in.readDouble();

        // Read second because writeToParcel writes the review count after the rate.
        if (in.readByte() == 0)
            this.totalReviews = null;
        else
            this.totalReviews = in.readInt();
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // For example, rate 4.5 with a null review count writes byte 1, double 4.5, then byte 0,
        // and the constructor restores 4.5 and null.
        if (this.rate == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rate);
        }

        // The marker is written even when the value is null, so the reader always finds a byte
        // here.
        if (totalReviews == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.totalReviews);
        }
    }
    /**
     * Used by OfferDetailItemDao through createTypedArrayList to rebuild each rate in its list.
     */
    public static final Creator<OfferDetailRateItemDao> CREATOR = new Creator<OfferDetailRateItemDao>()
    {
        @Override
        public OfferDetailRateItemDao createFromParcel(Parcel source) { return new OfferDetailRateItemDao(source); }

        @Override
        public OfferDetailRateItemDao[] newArray(int size)
        {
            return new OfferDetailRateItemDao[size];
        }
    };
}
