/*
 * Holds one reviewer entry, a user id and a name, as read from the server's JSON, and carries it
 * through a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RequestReviewListItemDao implements Parcelable {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;

    /**
     * Reads userId and then name, the same order writeToParcel writes them; reordering only one
     * side would swap the values.
     */
    protected RequestReviewListItemDao(Parcel in) {
        userId = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
    }

    public static final Creator<RequestReviewListItemDao> CREATOR = new Creator<RequestReviewListItemDao>() {
        @Override
        public RequestReviewListItemDao createFromParcel(Parcel source) { return new RequestReviewListItemDao(source); }

        @Override
        public RequestReviewListItemDao[] newArray(int size) { return new RequestReviewListItemDao[size]; }
    };
}
