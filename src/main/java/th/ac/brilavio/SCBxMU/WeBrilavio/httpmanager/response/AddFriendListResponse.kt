/*
 * Combines ApiError's result code and messages with a DataAddFriendList payload, parsed by Gson
 * and passed between components as a Parcel. Unlike AcceptTermResponse, the payload is written
 * last here. createFromParcel therefore reads resultCode, resultDescription and developerMessage
 * before handing the stream to DataAddFriendList.CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class AddFriendListResponse (
    @SerializedName("resultCode")
    override var resultCode : Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription : String? = "",
    @SerializedName("developerMessage")
    override var developerMessage : String? = "",
    @SerializedName("data")
    var data : DataAddFriendList = DataAddFriendList()
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The payload shares this stream with no length marker, so DataAddFriendList must write
        // exactly what its CREATOR reads.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddFriendListResponse> {
        override fun createFromParcel(parcel: Parcel): AddFriendListResponse {
            return AddFriendListResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataAddFriendList.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AddFriendListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
