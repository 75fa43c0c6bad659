/*
 * Holds a reply with a "status", a "type" and a "data" list of one-time-code entries, which Gson
 * fills by the serialized names. @Expose marks each field for Gson setups that only handle exposed
 * fields. As a Parcelable it writes status, type and then the list, and reads them back in that
 * order.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOTPCollectionItemDao implements Parcelable
{
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("data")
    private List<GetOTPItemDao> otps = null;

    protected GetOTPCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        this.type = in.readString();
        // The list is read after both strings so the Parcel position stays aligned; each element
        // comes from GetOTPItemDao.CREATOR, and a null list written earlier comes back null.
        this.otps = in.createTypedArrayList(GetOTPItemDao.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeTypedList(this.otps);
    }

    public static final Creator<GetOTPCollectionItemDao> CREATOR = new Creator<GetOTPCollectionItemDao>()
    {
        @Override
        public GetOTPCollectionItemDao createFromParcel(Parcel source)
        {
            return new GetOTPCollectionItemDao(source);
        }

        @Override
        public GetOTPCollectionItemDao[] newArray(int size)
        {
            return new GetOTPCollectionItemDao[size];
        }
    };
}
