/*
 * Carries one nullable integer code from the "otp" key and copies it through a Parcel, with a
 * presence byte ahead of the value.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOTPItemDao implements Parcelable
{
    @Expose
    @SerializedName("otp")
    private Integer otp;

    protected GetOTPItemDao(Parcel in)
    {
        // Marker 0 means null was written and no int follows. For example, otp 4821 is written as
        // byte 1 then int 4821, and is read back the same way.
        if (in.readByte() == 0)
            this.otp = null;
        else
            this.otp = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The byte written here is the marker the constructor tests, so both sides must use 0 for
        // null.
        if (this.otp == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.otp);
        }
    }

    public static final Creator<GetOTPItemDao> CREATOR = new Creator<GetOTPItemDao>()
    {
        @Override
        public GetOTPItemDao createFromParcel(Parcel source)
        {
            return new GetOTPItemDao(source);
        }

        @Override
        public GetOTPItemDao[] newArray(int size)
        {
            return new GetOTPItemDao[size];
        }
    };
}
