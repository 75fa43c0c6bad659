/*
 * Wraps a Gson-parsed response whose "status" string and "data" array of offer entries become a
 * status and a list, and lets the whole response travel in a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferListCollectionItemDao implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    public List<OfferListItemDao> items = null;

    /**
     * The status string is read before the list because writeToParcel writes it first.
     * createTypedArrayList rebuilds each entry through OfferListItemDao.CREATOR and yields null
     * when a null list was written.
     */
    protected OfferListCollectionItemDao(Parcel in) {
        status = in.readString();
        items = in.createTypedArrayList(OfferListItemDao.CREATOR);
    }

    public static final Creator<OfferListCollectionItemDao> CREATOR = new Creator<OfferListCollectionItemDao>() {
        @Override
        public OfferListCollectionItemDao createFromParcel(Parcel in) {
            return new OfferListCollectionItemDao(in);
        }

        @Override
        public OfferListCollectionItemDao[] newArray(int size) {
            return new OfferListCollectionItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(items);
    }
}
