/*
 * Holds a notification count and an rsDTTM string, and makes them Parcelable. writeToParcel writes
 * the int and then the string, and the private Parcel constructor reads them back in that order
 * through CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class NotificationCountData(
    @SerializedName("notiCount")
    val notiCount: Int = 0,
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
) : Parcelable {
    // Constructor for Parcelable
    private constructor(parcel: Parcel) : this(
        notiCount = parcel.readInt(),
        rsDTTM = parcel.readString() ?: ""
    )

    // Required method to implement Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Required method to implement Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notiCount)
        // readString can return null, so the constructor falls back to an empty string to keep
        // rsDTTM non-null.
        parcel.writeString(rsDTTM)
    }

    // Creator object to successfully create the Parcelable object
    companion object CREATOR : Parcelable.Creator<NotificationCountData> {
        override fun createFromParcel(parcel: Parcel): NotificationCountData {
            return NotificationCountData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationCountData?> {
            return arrayOfNulls(size)
        }
    }
}
