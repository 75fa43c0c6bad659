/*
 * Holds a status id and status text from the "status_id" and "status_text" keys, and carries them
 * through a Parcel as two strings. It is nested inside ShowMemberOfferItemDao, which writes it
 * with writeParcelable and reads it back using this class's class loader.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowMemberOfferStatusItemDao implements Parcelable {
    /**
     * The JSON key is "status_id", but the field is named code, and callers read it under that
     * name.
     */
    @SerializedName("status_id")
    @Expose
    public String code;
    @SerializedName("status_text")
    @Expose
    private String statusText;

    /**
     * Reads code and then statusText, the same order writeToParcel uses; swapping one side
     * swaps the values.
     */
    protected ShowMemberOfferStatusItemDao(Parcel in) {
        code = in.readString();
        statusText = in.readString();
    }

    /**
     * readParcelable finds this field by reflection after resolving the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ShowMemberOfferStatusItemDao> CREATOR = new Creator<ShowMemberOfferStatusItemDao>() {
        @Override
        public ShowMemberOfferStatusItemDao createFromParcel(Parcel in) {
            return new ShowMemberOfferStatusItemDao(in);
        }

        @Override
        public ShowMemberOfferStatusItemDao[] newArray(int size) {
            return new ShowMemberOfferStatusItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(statusText);
    }
}
