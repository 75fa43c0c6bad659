/*
 * Holds a status string and a list of member request entries from the "data" key, and parcels them
 * as the status followed by a typed list. The constructor reads the same two values in the same
 * order and rebuilds each entry through ShowMemberRequestItemDao.CREATOR. A null list comes back
 * null, not empty.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowMemberRequestCollectionItemDao implements Parcelable {
    @SerializedName("status")
    public String status;
    /**
     * A response without a "data" key leaves items null.
     */
    @SerializedName("data")
    public List<ShowMemberRequestItemDao> items = null;

    protected ShowMemberRequestCollectionItemDao(Parcel in) {
        status = in.readString();
        items = in.createTypedArrayList(ShowMemberRequestItemDao.CREATOR);
    }

    public static final Creator<ShowMemberRequestCollectionItemDao> CREATOR = new Creator<ShowMemberRequestCollectionItemDao>() {
        @Override
        public ShowMemberRequestCollectionItemDao createFromParcel(Parcel in) {
            return new ShowMemberRequestCollectionItemDao(in);
        }

        @Override
        public ShowMemberRequestCollectionItemDao[] newArray(int size) {
            return new ShowMemberRequestCollectionItemDao[size];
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
