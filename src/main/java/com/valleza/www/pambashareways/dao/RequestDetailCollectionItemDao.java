/*
 * Wraps a Gson response with a "status" string and a "data" array of request detail entries. The
 * whole response can be parceled, with status first and the list second.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestDetailCollectionItemDao implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    public List<RequestDetailItemDao> items = null;

    /**
     * The order matches writeToParcel. Each element is rebuilt by RequestDetailItemDao.CREATOR,
     * and a null list written on the other side is read back as null.
     */
    protected RequestDetailCollectionItemDao(Parcel in) {
        status = in.readString();
        items = in.createTypedArrayList(RequestDetailItemDao.CREATOR);
    }

    public static final Creator<RequestDetailCollectionItemDao> CREATOR = new Creator<RequestDetailCollectionItemDao>() {
        @Override
        public RequestDetailCollectionItemDao createFromParcel(Parcel in) {
            return new RequestDetailCollectionItemDao(in);
        }

        @Override
        public RequestDetailCollectionItemDao[] newArray(int size) {
            return new RequestDetailCollectionItemDao[size];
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
