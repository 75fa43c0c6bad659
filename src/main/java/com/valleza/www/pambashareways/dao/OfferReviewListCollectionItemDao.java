/*
 * Wraps a response whose "status" string and "data" array of OfferReviewListItemDao entries are
 * filled by Gson, and lets the whole response be parceled.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferReviewListCollectionItemDao implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public List<OfferReviewListItemDao> data = null;

    /**
     * The list is rebuilt through OfferReviewListItemDao.CREATOR, so that class must read its
     * fields in the order its own writeToParcel writes them. A null list written by writeTypedList
     * comes back as null rather than empty.
     */
    protected OfferReviewListCollectionItemDao(Parcel in) {
        status = in.readString();
        data = in.createTypedArrayList(OfferReviewListItemDao.CREATOR);
    }

    public static final Creator<OfferReviewListCollectionItemDao> CREATOR = new Creator<OfferReviewListCollectionItemDao>() {
        @Override
        public OfferReviewListCollectionItemDao createFromParcel(Parcel in) {
            return new OfferReviewListCollectionItemDao(in);
        }

        @Override
        public OfferReviewListCollectionItemDao[] newArray(int size) {
            return new OfferReviewListCollectionItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(data);
    }
}
