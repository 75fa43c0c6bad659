/*
 * Wraps the notification count reply: the result code and two messages override ApiError
 * properties, and data holds a NotificationCountData. Parcelling writes the int, the two strings,
 * then the nested data inline. The private constructor reads that same sequence and passes the
 * rest of the parcel to NotificationCountData.CREATOR, so both classes share one stream.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class NotificationCountResponseModel(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    val data: NotificationCountData = NotificationCountData()
) : ApiError(), Parcelable {
    // Constructor for Parcelable
    private constructor(parcel: Parcel) : this(
        resultCode = parcel.readInt(),
        resultDescription = parcel.readString() ?: "",
        developerMessage = parcel.readString() ?: "",
        data = NotificationCountData.CREATOR.createFromParcel(parcel)
    )

    // Required method to implement Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Required method to implement Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        // Either string may be null here, but the constructor turns a null read into an empty
        // string, so a round trip changes a null description into "".
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The nested data is written inline with no marker or null check, so createFromParcel must
        // find exactly these fields right after the two strings.
        data.writeToParcel(parcel, 0)
    }

    // Creator object to successfully create the Parcelable object
    companion object CREATOR : Parcelable.Creator<NotificationCountResponseModel> {
        override fun createFromParcel(parcel: Parcel): NotificationCountResponseModel {
            return NotificationCountResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationCountResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
