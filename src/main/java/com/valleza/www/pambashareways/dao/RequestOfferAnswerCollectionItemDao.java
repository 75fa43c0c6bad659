/*
 * Holds a JSON response with a status string and a list of offer-answer entries under the "data"
 * key, and carries it across Android Parcels. writeToParcel writes status and then the list. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so both sides
 * must change together.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestOfferAnswerCollectionItemDao implements Parcelable {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public List<RequestOfferAnswerItemDao> items = null;

    protected RequestOfferAnswerCollectionItemDao(Parcel in) {
        status = in.readString();
        // Each element is rebuilt by RequestOfferAnswerItemDao.CREATOR. A list that was null when
        // written with writeTypedList comes back as null, not as an empty list.
        items = in.createTypedArrayList(RequestOfferAnswerItemDao.CREATOR);
    }

    public static final Creator<RequestOfferAnswerCollectionItemDao> CREATOR = new Creator<RequestOfferAnswerCollectionItemDao>() {
        @Override
        public RequestOfferAnswerCollectionItemDao createFromParcel(Parcel in) {
            return new RequestOfferAnswerCollectionItemDao(in);
        }

        @Override
        public RequestOfferAnswerCollectionItemDao[] newArray(int size) {
            return new RequestOfferAnswerCollectionItemDao[size];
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
