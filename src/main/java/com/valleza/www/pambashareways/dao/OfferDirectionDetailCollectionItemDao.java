/*
 * Holds a reply with a "status" string and a "data" list of direction entries, filled by Gson.
 * Parcelling writes the status and then the list; each element's four nullable doubles are handled
 * by OfferDirectionDetailItemDao.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferDirectionDetailCollectionItemDao implements Parcelable
{
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    public List<OfferDirectionDetailItemDao> directions = null;

    protected OfferDirectionDetailCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        // Each element is rebuilt by OfferDirectionDetailItemDao.CREATOR; a list written as null
        // is read back as null.
        this.directions = in.createTypedArrayList(OfferDirectionDetailItemDao.CREATOR);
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
        dest.writeTypedList(this.directions);
    }

    public static final Creator<OfferDirectionDetailCollectionItemDao> CREATOR = new Creator<OfferDirectionDetailCollectionItemDao>()
    {
        @Override
        public OfferDirectionDetailCollectionItemDao createFromParcel(Parcel source) { return new OfferDirectionDetailCollectionItemDao(source); }

        @Override
        public OfferDirectionDetailCollectionItemDao[] newArray(int size)
        {
            return new OfferDirectionDetailCollectionItemDao[size];
        }
    };
}
