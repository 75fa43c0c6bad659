/*
 * Gson fills the status and university list from JSON; the Parcel methods write the status then
 * the list, and the protected constructor reads them back in that order, rebuilding each entry
 * through the item type's CREATOR.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UniversityListCollectionItemDao implements Parcelable {

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("data")
    public List<UniversityListItemDao> items = null;

    protected UniversityListCollectionItemDao(Parcel in) {
        status = in.readString();
        // A list written as null comes back as null here, not as an empty list.
        items = in.createTypedArrayList(UniversityListItemDao.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Each element is written through its own writeToParcel, so the item class decides the
        // per-entry layout.
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<UniversityListCollectionItemDao> CREATOR = new Parcelable.Creator<UniversityListCollectionItemDao>() {

        @Override
        public UniversityListCollectionItemDao createFromParcel(Parcel in) {
            return new UniversityListCollectionItemDao(in);
        }

        @Override
        public UniversityListCollectionItemDao[] newArray(int size) {
            return new UniversityListCollectionItemDao[size];
        }

    };
}
