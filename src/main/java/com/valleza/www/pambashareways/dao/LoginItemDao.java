/*
 * Holds one sign-in record as Gson reads it from the server's JSON, and can be passed between
 * components as a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginItemDao implements Parcelable {
    /**
     * Each SerializedName is the JSON key; LoginActivity copies these five values into the "Login"
     * preferences under the same names.
     */
    @SerializedName("user_id")
    public String userId;
    @SerializedName("email")
    public String email;
    @SerializedName("forename")
    public String forename;
    @SerializedName("surname")
    public String surname;
    @SerializedName("check_detail")
    public String checkDetail;

    /**
     * Reads the five strings in the same order writeToParcel writes them; changing the order on
     * one side only would shift values into the wrong fields.
     */
    protected LoginItemDao(Parcel in) {
        userId = in.readString();
        email = in.readString();
        forename = in.readString();
        surname = in.readString();
        checkDetail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(checkDetail);
    }

    public static final Creator<LoginItemDao> CREATOR = new Creator<LoginItemDao>() {
        @Override
        public LoginItemDao createFromParcel(Parcel source) { return new LoginItemDao(source); }

        @Override
        public LoginItemDao[] newArray(int size) { return new LoginItemDao[size]; }
    };
}
