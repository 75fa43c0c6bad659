/*
 * Carries an API reply for directory data: the resultCode, resultDescription and developerMessage
 * properties overridden from ApiError, plus a DataDirectory payload, all filled by Gson from their
 * SerializedName keys. Parceling is written by hand, and writeToParcel and createFromParcel share
 * one field order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class DirectoryResponse(
    @SerializedName("resultCode") override var resultCode: Int = 0,
    @SerializedName("resultDescription") override var resultDescription: String? = "",
    @SerializedName("developerMessage") override var developerMessage: String? = "",
    @SerializedName("data") var data: DataDirectory = DataDirectory(),
) : ApiError(), Parcelable {

    /**
     * The order is resultCode, resultDescription, developerMessage, then the payload, which writes
     * itself and is read back by DataDirectory.createFromParcel. A null description or message is
     * written as a null string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data!!.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DirectoryResponse> {
        override fun createFromParcel(parcel: Parcel): DirectoryResponse {
            return DirectoryResponse(
                resultCode = parcel.readInt(),
                resultDescription = parcel.readString(),
                developerMessage = parcel.readString(),
                data = DataDirectory.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DirectoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
