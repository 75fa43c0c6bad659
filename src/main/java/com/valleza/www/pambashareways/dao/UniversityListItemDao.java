/*
 * One university entry, id and name both as Strings, filled by Gson and carried across a Parcel as
 * two strings whose write order matches the read order in the constructor.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversityListItemDao implements Parcelable {

    @Expose
    @SerializedName("university_id")
    public String id;
    @Expose
    @SerializedName("university_name")
    public String name;

    protected UniversityListItemDao(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparceling,
     * including when the collection class rebuilds its list.
     */
    public static final Parcelable.Creator<UniversityListItemDao> CREATOR = new Parcelable.Creator<UniversityListItemDao>() {

        @Override
        public UniversityListItemDao createFromParcel(Parcel in) {
            return new UniversityListItemDao(in);
        }

        @Override
        public UniversityListItemDao[] newArray(int size) {
            return new UniversityListItemDao[size];
        }

    };
}
