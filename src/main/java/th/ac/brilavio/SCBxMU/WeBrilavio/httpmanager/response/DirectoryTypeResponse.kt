/*
 * Models the API reply for directory types: the result code, description and developer message it
 * overrides from ApiError, plus a DirectoryTypeData payload. Gson fills it from the named JSON
 * keys. For parceling, writeToParcel lays down the three header fields and then passes the same
 * Parcel to the payload. The creator reads them back in that order before handing the rest of the
 * Parcel to DirectoryTypeData.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class DirectoryTypeResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data") val data: DirectoryTypeData = DirectoryTypeData()
) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A null description is written as null but read back as an empty string, so a round trip
        // does not keep null.
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // data is non-null, so no presence flag comes before it; its bytes follow the developer
        // message directly.
        data.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<DirectoryTypeResponse> {
        override fun createFromParcel(parcel: Parcel): DirectoryTypeResponse {
            // The header fields are read into locals first so they come off the Parcel before the
            // payload is read inside the constructor call.
            val resultCode = parcel.readInt()
            val resultDescription = parcel.readString()
            val developerMessage = parcel.readString()
            return DirectoryTypeResponse(
                resultCode,
                resultDescription ?: "",
                developerMessage ?: "",
                DirectoryTypeData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DirectoryTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
