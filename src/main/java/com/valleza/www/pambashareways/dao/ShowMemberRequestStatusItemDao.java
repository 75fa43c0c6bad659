/*
 * Holds one request status pair from JSON and flattens it into an Android Parcel so it can pass
 * between components, rebuilt through CREATOR.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShowMemberRequestStatusItemDao implements Parcelable {

    /**
     * Holds the JSON status_id value despite the field name.
     */
    @SerializedName("status_id")
    public String color;
    @SerializedName("status_text")
    public String statusDetailText;

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would put each value into the other field.
     */
    protected ShowMemberRequestStatusItemDao(Parcel in) {
        color = in.readString();
        statusDetailText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(statusDetailText);
    }

    public static final Parcelable.Creator<ShowMemberRequestStatusItemDao> CREATOR = new Parcelable.Creator<ShowMemberRequestStatusItemDao>() {

        @Override
        public ShowMemberRequestStatusItemDao createFromParcel(Parcel in) {
            return new ShowMemberRequestStatusItemDao(in);
        }

        @Override
        public ShowMemberRequestStatusItemDao[] newArray(int size) {
            return new ShowMemberRequestStatusItemDao[size];
        }

    };
}
