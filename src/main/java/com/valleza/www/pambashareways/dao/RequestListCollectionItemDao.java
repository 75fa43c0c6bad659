/*
 * Wraps a Gson response with a "status" string and a "data" array of request list entries, and
 * lets the whole response travel in a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestListCollectionItemDao implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    public List<RequestListItemDao> items = null;

    /**
     * Status comes first and the list second, as in writeToParcel. Elements are rebuilt by
     * RequestListItemDao.CREATOR, and a null list reads back as null.
     */
    protected RequestListCollectionItemDao(Parcel in) {
        status = in.readString();
        items = in.createTypedArrayList(RequestListItemDao.CREATOR);
    }

    public static final Creator<RequestListCollectionItemDao> CREATOR = new Creator<RequestListCollectionItemDao>() {
        @Override
        public RequestListCollectionItemDao createFromParcel(Parcel in) {
            return new RequestListCollectionItemDao(in);
        }

        @Override
        public RequestListCollectionItemDao[] newArray(int size) {
            return new RequestListCollectionItemDao[size];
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
