/*
 * Models the reply to a friend-profile request, pairing the ApiError status fields with an
 * optional FriendData read from the JSON key data. Parceling writes the int and two strings in a
 * fixed order, then the data behind a presence flag. createFromParcel reads them back in that same
 * order, and changing one side without the other shifts every later read.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class FriendProfileResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: FriendData? = FriendData()
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // A leading 1 marks present data, 0 marks null
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendProfileResponse> {
        override fun createFromParcel(parcel: Parcel): FriendProfileResponse {
            return FriendProfileResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) FriendData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<FriendProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
