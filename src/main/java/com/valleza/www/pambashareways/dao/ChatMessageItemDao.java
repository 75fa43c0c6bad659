/*
 * Holds one chat entry: the user string, name, picture, a nullable notification_chat number and a
 * checkLastMessage string, all mapped by Gson. writeToParcel and the Parcel constructor must keep
 * the same field order. The boxed Integer travels with a presence byte in front of it.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatMessageItemDao implements Parcelable
{
    @SerializedName("user")
    public String user;

    @SerializedName("name")
    public String name;

    @SerializedName("userPic")
    public String userPicture;
    @SerializedName("notification_chat")
    private Integer notificationChat;
    @SerializedName("checkLastMessage")
    public String lastMessageChecked;


    protected ChatMessageItemDao(Parcel in)
    {
        this.user = in.readString();
        this.name = in.readString();
        this.userPicture = in.readString();
        // A zero marker byte means null was written and no int follows, so nothing more is read
        // for this field; any other marker is followed by the int.
        if (in.readByte() == 0)
            this.notificationChat = null;
        else
            this.notificationChat = in.readInt();
        this.lastMessageChecked = in.readString();
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.user);
        dest.writeString(this.name);
        dest.writeString(this.userPicture);
        // Parcel has no nullable int, so byte 0 stands for null and byte 1 comes before the value.
        // For example, 3 is written as byte 1 and then int 3.
        if (this.notificationChat == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.notificationChat);
        }
        // Written last so that it matches the constructor, which reads it after the notification
        // marker and value.
        dest.writeString(lastMessageChecked);
    }
    public static final Creator<ChatMessageItemDao> CREATOR = new Creator<ChatMessageItemDao>()
    {
        @Override
        public ChatMessageItemDao createFromParcel(Parcel source) { return new ChatMessageItemDao(source); }

        @Override
        public ChatMessageItemDao[] newArray(int size)
        {
            return new ChatMessageItemDao[size];
        }
    };

}
