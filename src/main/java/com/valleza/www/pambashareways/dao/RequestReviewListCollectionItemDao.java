/*
 * Holds a status string and a list of review-list entries from the "data" JSON key, and passes
 * them through Android Parcels. writeToParcel writes status and then the typed list. The Parcel
 * constructor reads them in the same order and rebuilds each entry with
 * RequestReviewListItemDao.CREATOR.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestReviewListCollectionItemDao implements Parcelable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    public List<RequestReviewListItemDao> items = null;

    protected RequestReviewListCollectionItemDao(Parcel in) {
        status = in.readString();
        // A list written as null returns as null, so code reading items after unparcelling sees
        // either null or a list, never a substituted empty one.
        items = in.createTypedArrayList(RequestReviewListItemDao.CREATOR);
    }

    public static final Creator<RequestReviewListCollectionItemDao> CREATOR = new Creator<RequestReviewListCollectionItemDao>() {
        @Override
        public RequestReviewListCollectionItemDao createFromParcel(Parcel in) {
            return new RequestReviewListCollectionItemDao(in);
        }

        @Override
        public RequestReviewListCollectionItemDao[] newArray(int size) {
            return new RequestReviewListCollectionItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeTypedList(items);
    }
}
