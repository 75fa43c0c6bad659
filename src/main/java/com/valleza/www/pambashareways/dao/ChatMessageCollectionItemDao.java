/*
 * Holds a reply made of a "status" string and a "data" list of chat entries, which Gson fills by
 * the serialized names. As a Parcelable it writes the string first and then the list, and the
 * Parcel constructor reads them back in that same order.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatMessageCollectionItemDao implements Parcelable
{
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    public List<ChatMessageItemDao> items = null;

    protected ChatMessageCollectionItemDao(Parcel in)
    {
        this.status = in.readString();
        // Each list element is built by ChatMessageItemDao.CREATOR; if a null list was written,
        // createTypedArrayList returns null, so a missing list stays null.
        this.items = in.createTypedArrayList(ChatMessageItemDao.CREATOR);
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
        dest.writeTypedList(this.items);
    }
    public static final Creator<ChatMessageCollectionItemDao> CREATOR = new Creator<ChatMessageCollectionItemDao>()
    {
        @Override
        public ChatMessageCollectionItemDao createFromParcel(Parcel source) { return new ChatMessageCollectionItemDao(source); }

        @Override
        public ChatMessageCollectionItemDao[] newArray(int size)
        {
            return new ChatMessageCollectionItemDao[size];
        }
    };
}
