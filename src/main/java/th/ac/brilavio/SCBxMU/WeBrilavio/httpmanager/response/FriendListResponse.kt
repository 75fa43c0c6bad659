/*
 * Models the reply to a friend-list request. Gson fills the three status fields shared with
 * ApiError and the nested FriendListData from JSON, and Parcelable lets the result travel in a
 * Parcel. writeToParcel and createFromParcel must use the same order: resultCode,
 * resultDescription, developerMessage, then the nested data.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class FriendListResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    val data: FriendListData = FriendListData()
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The nested object writes its fields into this same parcel with no null marker. So
        // createFromParcel hands the parcel to FriendListData.CREATOR right after the two strings.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendListResponse> {
        override fun createFromParcel(parcel: Parcel): FriendListResponse {
            return FriendListResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                FriendListData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FriendListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
