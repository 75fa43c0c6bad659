package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This is a single registration result entry with a status and a message message, both strings.
 */
public class RegisterItemDao implements Parcelable {

    @SerializedName("status")
    public String status;
    @SerializedName("detail")
    public String message;

    /**
     * Status is read before message. Swapping the order in either method would exchange the two
     * values.
     */
    protected RegisterItemDao(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public static final Creator<RegisterItemDao> CREATOR = new Creator<RegisterItemDao>() {
        @Override
        public RegisterItemDao createFromParcel(Parcel in) {
            return new RegisterItemDao(in);
        }

        @Override
        public RegisterItemDao[] newArray(int size) {
            return new RegisterItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }
}
