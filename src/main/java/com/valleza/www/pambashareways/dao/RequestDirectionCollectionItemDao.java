/*
 * Wraps a Gson response with a "status" string and a "data" array of direction entries, each
 * carrying a single distance, and lets the response be parceled.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestDirectionCollectionItemDao implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    public List<RequestDirectionItemDao> data = null;

    /**
     * Status is read first and the list second, to match writeToParcel.
     * RequestDirectionItemDao.CREATOR rebuilds each element, and a null list comes back null
     * rather than empty.
     */
    protected RequestDirectionCollectionItemDao(Parcel in) {
        status = in.readString();
        data = in.createTypedArrayList(RequestDirectionItemDao.CREATOR);
    }

    public static final Creator<RequestDirectionCollectionItemDao> CREATOR = new Creator<RequestDirectionCollectionItemDao>() {
        @Override
        public RequestDirectionCollectionItemDao createFromParcel(Parcel in) {
            return new RequestDirectionCollectionItemDao(in);
        }

        @Override
        public RequestDirectionCollectionItemDao[] newArray(int size) {
            return new RequestDirectionCollectionItemDao[size];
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
