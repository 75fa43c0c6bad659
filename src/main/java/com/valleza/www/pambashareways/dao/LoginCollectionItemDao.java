/*
 * Holds a login reply: a "status" string plus a "data" list of LoginItemDao entries, filled by
 * Gson. It is parcelled as the string followed by the typed list, and the Parcel constructor
 * mirrors that order.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginCollectionItemDao implements Parcelable
{

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<LoginItemDao> logins = null;

    protected LoginCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        // Elements are rebuilt through LoginItemDao.CREATOR; a list written as null comes back as
        // null, not empty.
        this.logins = in.createTypedArrayList(LoginItemDao.CREATOR);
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
        dest.writeTypedList(this.logins);
    }

    public static final Creator<LoginCollectionItemDao> CREATOR = new Creator<LoginCollectionItemDao>()
    {
        @Override
        public LoginCollectionItemDao createFromParcel(Parcel source) { return new LoginCollectionItemDao(source); }

        @Override
        public LoginCollectionItemDao[] newArray(int size)
        {
            return new LoginCollectionItemDao[size];
        }
    };

}
