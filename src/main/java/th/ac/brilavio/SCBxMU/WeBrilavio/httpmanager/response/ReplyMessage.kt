/*
 * Holds one reply message and its createdAt text, parsed by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes message and then createdAt, and the Parcel
 * constructor reads them back in that same order. The CREATOR companion builds instances through
 * that constructor and sizes arrays for the framework.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ReplyMessage(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("createdAt")
    var createdAt: String? = ""
) : Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplyMessage> {
        override fun createFromParcel(parcel: Parcel): ReplyMessage {
            return ReplyMessage(parcel)
        }

        override fun newArray(size: Int): Array<ReplyMessage?> {
            return arrayOfNulls(size)
        }
    }
}
