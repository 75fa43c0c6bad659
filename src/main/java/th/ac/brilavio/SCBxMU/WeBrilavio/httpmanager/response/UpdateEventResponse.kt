/*
 * Represents an update-event reply that carries only a result code and two nullable strings, and
 * makes it Parcelable. Every constructor parameter has a default, so it can be created with no
 * arguments. The parcel layout is the code followed by the two strings, in the same order on write
 * and on read.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class UpdateEventResponse(@SerializedName("resultCode") override var resultCode: Int = 0,
                               @SerializedName("resultDescription") override var resultDescription: String? = "",
                               @SerializedName("developerMessage") override var developerMessage: String? = "") : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three fields go out in the order createFromParcel reads them back, and nothing else is
     * written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    companion object CREATOR : Parcelable.Creator<UpdateEventResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateEventResponse {
            return UpdateEventResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UpdateEventResponse?> {
            return arrayOfNulls(size)
        }
    }
}
