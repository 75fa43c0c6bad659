/*
 * Wraps a profile response: a status string and a list of profile entries. It is parcelled as the
 * status then the typed list and rebuilt in the same order, with each entry delegated to
 * ViewProfileItemDao's own Parcel layout.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewProfileCollectionItemDao implements Parcelable {

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<ViewProfileItemDao> items = null;

    protected ViewProfileCollectionItemDao(Parcel in) {
        status = in.readString();
        // Gives null when the list was written as null; otherwise each element is read through
        // ViewProfileItemDao.CREATOR.
        items = in.createTypedArrayList(ViewProfileItemDao.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<ViewProfileCollectionItemDao> CREATOR = new Parcelable.Creator<ViewProfileCollectionItemDao>() {

        @Override
        public ViewProfileCollectionItemDao createFromParcel(Parcel in) {
            return new ViewProfileCollectionItemDao(in);
        }

        @Override
        public ViewProfileCollectionItemDao[] newArray(int size) {
            return new ViewProfileCollectionItemDao[size];
        }

    };
}
