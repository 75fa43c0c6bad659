package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply wrapper with a "status" and a "data" list of items found by distance; the string is
 * parcelled first, then the list.
 */
public class OfferListByDistanceCollectionItemDao implements Parcelable
{
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    public List<OfferListByDistanceItemDao> items = null;

    /**
     * Mirrors the write order; a null items list is restored as null.
     */
    protected OfferListByDistanceCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        this.items = in.createTypedArrayList(OfferListByDistanceItemDao.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.status);
        dest.writeTypedList(this.items);
    }

    public static final Creator<OfferListByDistanceCollectionItemDao> CREATOR = new Creator<OfferListByDistanceCollectionItemDao>()
    {
        @Override
        public OfferListByDistanceCollectionItemDao createFromParcel(Parcel source) { return new OfferListByDistanceCollectionItemDao(source); }

        @Override
        public OfferListByDistanceCollectionItemDao[] newArray(int size)
        {
            return new OfferListByDistanceCollectionItemDao[size];
        }
    };
}
