/*
 * Models the reply carrying an invitee status type: the ApiError status fields plus a
 * DataGetInviteeStatusType under the JSON key data. It parcels the same way as the other responses
 * here, an int, then two strings, then the nested object, and reading must follow that sequence
 * exactly.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class GetInviteeStatusTypeResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataGetInviteeStatusType = DataGetInviteeStatusType()
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data.writeToParcel(parcel, 0)
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetInviteeStatusTypeResponse> {
        override fun createFromParcel(parcel: Parcel): GetInviteeStatusTypeResponse {
            return GetInviteeStatusTypeResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataGetInviteeStatusType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetInviteeStatusTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
