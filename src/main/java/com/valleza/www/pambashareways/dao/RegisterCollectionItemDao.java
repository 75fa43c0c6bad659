/*
 * Wraps a Gson response whose "detail" array becomes a list of RegisterItemDao entries, and
 * carries that list through a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterCollectionItemDao implements Parcelable {

    /**
     * Here the JSON key "detail" holds the array, while each RegisterItemDao entry reuses the same
     * key for its message string.
     */
    @SerializedName("detail")
    public List<RegisterItemDao> items = null;

    protected RegisterCollectionItemDao(Parcel in) {
        items = in.createTypedArrayList(RegisterItemDao.CREATOR);
    }

    public static final Creator<RegisterCollectionItemDao> CREATOR = new Creator<RegisterCollectionItemDao>() {
        @Override
        public RegisterCollectionItemDao createFromParcel(Parcel in) {
            return new RegisterCollectionItemDao(in);
        }

        @Override
        public RegisterCollectionItemDao[] newArray(int size) {
            return new RegisterCollectionItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the list is written, so the parcel holds that typed list alone and the constructor
     * reads nothing else.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
