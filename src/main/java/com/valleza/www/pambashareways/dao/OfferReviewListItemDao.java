/*
 * Holds one reviewer entry, a user id and a name, as read from the server's JSON, and carries it
 * through a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferReviewListItemDao implements Parcelable {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;

    /**
     * Reads userId and then name, the order writeToParcel uses; both sides must change together or
     * the two strings swap.
     */
    protected OfferReviewListItemDao(Parcel in) {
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

    public static final Creator<OfferReviewListItemDao> CREATOR = new Creator<OfferReviewListItemDao>() {
        @Override
        public OfferReviewListItemDao createFromParcel(Parcel source) { return new OfferReviewListItemDao(source); }

        @Override
        public OfferReviewListItemDao[] newArray(int size) { return new OfferReviewListItemDao[size]; }
    };
}
