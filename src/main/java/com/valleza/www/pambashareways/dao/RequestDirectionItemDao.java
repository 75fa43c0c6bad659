/*
 * Holds a single distance value, parsed by Gson from the JSON key "allKm", and carries it through
 * a Parcel.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDirectionItemDao implements Parcelable {

    @SerializedName("allKm")
    @Expose
    public Double distance;

    protected RequestDirectionItemDao(Parcel in) {
        // A zero flag byte means no distance was written, so the field stays null. Otherwise the
        // following double is read, matching the flag-then-value layout of writeToParcel.
        distance = in.readByte() == 0 ? null : in.readDouble();
    }

    public static final Creator<RequestDirectionItemDao> CREATOR = new Creator<RequestDirectionItemDao>() {
        @Override
        public RequestDirectionItemDao createFromParcel(Parcel in) {
            return new RequestDirectionItemDao(in);
        }

        @Override
        public RequestDirectionItemDao[] newArray(int size) {
            return new RequestDirectionItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a distance of 12.5 the parcel holds 1 then 12.5; for null it holds only 0.
        if (distance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(distance);
        }
    }
}
