/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a new empty instance.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewProfileCarDetailItemDao implements Parcelable {

    protected ViewProfileCarDetailItemDao(Parcel in) {
    }

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ViewProfileCarDetailItemDao> CREATOR = new Creator<ViewProfileCarDetailItemDao>() {
        @Override
        public ViewProfileCarDetailItemDao createFromParcel(Parcel source) { return new ViewProfileCarDetailItemDao(source); }

        @Override
        public ViewProfileCarDetailItemDao[] newArray(int size) { return new ViewProfileCarDetailItemDao[size]; }
    };
}
