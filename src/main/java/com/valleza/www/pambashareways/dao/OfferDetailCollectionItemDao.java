/*
 * Holds a reply with a "status" string and a "data" list of offer detail entries, filled by Gson.
 * Parcelling writes the status and then the list; each element is written by
 * OfferDetailItemDao.writeToParcel and rebuilt by its CREATOR.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferDetailCollectionItemDao implements Parcelable
{
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    public List<OfferDetailItemDao> offers = null;

    protected OfferDetailCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        // Read after the status to match the write order; a null list that was written earlier
        // comes back null.
        this.offers = in.createTypedArrayList(OfferDetailItemDao.CREATOR);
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
        dest.writeTypedList(this.offers);
    }

    public static final Creator<OfferDetailCollectionItemDao> CREATOR = new Creator<OfferDetailCollectionItemDao>()
    {
        @Override
        public OfferDetailCollectionItemDao createFromParcel(Parcel source) { return new OfferDetailCollectionItemDao(source); }

        @Override
        public OfferDetailCollectionItemDao[] newArray(int size)
        {
            return new OfferDetailCollectionItemDao[size];
        }
    };

}
