/*
 * Maps an account unlink reply whose JSON data field becomes a nullable Boolean and whose
 * resultCode is a String, and makes it Parcelable. Each nullable non-string member is preceded by
 * a 1 or 0 presence marker, so createFromParcel knows whether a value follows. Its constructor
 * arguments are evaluated left to right, which matches the write order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class UnlinkSCBAccountResponseModel(
        @SerializedName("resultCode") val resultCode: String?,
        @SerializedName("resultDescription") val resultDescription: String?,
        @SerializedName("developerMessage") val developerMessage: String?,
        @SerializedName("message") val message: MessageModelResponse?,
        @SerializedName("data") var isUnlinkSuccess: Boolean?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // This is a presence marker. A 1 means the message's own fields follow, and a 0 means
        // nothing follows, so the reader passes null.
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The var is copied to a local so the null check can smart-cast it. For example, false
        // writes 1 then 0, true writes 1 then 1, and null writes a single 0.
        val unlinkSuccess = isUnlinkSuccess
        if (unlinkSuccess != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (unlinkSuccess) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UnlinkSCBAccountResponseModel> {
        override fun createFromParcel(parcel: Parcel): UnlinkSCBAccountResponseModel {
            return UnlinkSCBAccountResponseModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<UnlinkSCBAccountResponseModel?> {
            return arrayOfNulls(size)
        }
    }


}
