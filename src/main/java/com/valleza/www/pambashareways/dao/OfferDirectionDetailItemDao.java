/*
 * Gson fills the four fields from the keys allKm, minCost, maxCost and price, and the Parcel
 * layout carries them as optional doubles. OfferDirectionDetailCollectionItemDao rebuilds its list
 * elements through the CREATOR here, so this layout is part of that collection's Parcel data.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Four nullable Doubles from the JSON keys allKm, publicTransportPrice, meterPrice and price, parcelled in that
 * order.
 */
public class OfferDirectionDetailItemDao implements Parcelable
{
    @Expose
    @SerializedName("allKm")
    public Double distance;
    /**
     * Filled from the JSON key "minCost", even though the field is named for a transport price.
     */
    @Expose
    @SerializedName("minCost")
    public Double publicTransportPrice;
    @Expose
    @SerializedName("maxCost")
    public Double meterPrice;
    @Expose
    @SerializedName("price")
    public Double price;

    /**
     * Each field takes a marker byte and then, when the marker is nonzero, 8 bytes of double.
     * Reading order must be distance, publicTransportPrice, meterPrice, price.
     */
    protected OfferDirectionDetailItemDao(Parcel in)
    {
        if (in.readByte() == 0)
            this.distance = null;
        else
            this.distance = in.readDouble();
        if (in.readByte() == 0)
            this.publicTransportPrice = null;
        else
            this.publicTransportPrice = in.readDouble();
        if (in.readByte() == 0)
            this.meterPrice = null;
        else
            this.meterPrice = in.readDouble();
        if (in.readByte() == 0)
            this.price = null;
        else
            this.price = in.readDouble();
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the same sequence the constructor reads: a marker byte for each field, followed by
     * its double only when the field is not null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // For example, distance 12.5 with the other three null writes byte 1, double 12.5, byte 0,
        // byte 0, byte 0, and reading restores 12.5 and three nulls.
        if (this.distance == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.distance);
        }

        if (this.publicTransportPrice == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.publicTransportPrice);
        }

        if (this.meterPrice == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.meterPrice);
        }

        // Price is written last to match the constructor, which reads it after meterPrice.
        if (this.price == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.price);
        }
    }

    /**
     * Called for each element by createTypedArrayList in the collection class; newArray lets
     * Parcel allocate typed arrays.
     */
    public static final Creator<OfferDirectionDetailItemDao> CREATOR = new Creator<OfferDirectionDetailItemDao>()
    {
        @Override
        public OfferDirectionDetailItemDao createFromParcel(Parcel source)
        {
            return new OfferDirectionDetailItemDao(source);
        }

        @Override
        public OfferDirectionDetailItemDao[] newArray(int size)
        {
            return new OfferDirectionDetailItemDao[size];
        }
    };
}
