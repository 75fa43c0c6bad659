/*
 * Models the whole invitee status reply: the result code and the two description strings it
 * overrides from ApiError, plus the nested InviteeStatusData payload. Parceling writes the three
 * header fields and then the payload inline, and createFromParcel reads them back in that same
 * order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class InviteeStatusResponse(
    @SerializedName("resultCode") override var resultCode: Int = 0,
    @SerializedName("resultDescription") override var resultDescription: String? = "",
    @SerializedName("developerMessage") override var developerMessage: String? = "",
    @SerializedName("data") val data: InviteeStatusData = InviteeStatusData()
) : ApiError(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The payload is written without a type marker, so createFromParcel must call
        // InviteeStatusData.createFromParcel directly at exactly this position.
        data.writeToParcel(parcel,0)
    }

    /**
     * Zero reports that the parceled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteeStatusResponse> {
        override fun createFromParcel(parcel: Parcel): InviteeStatusResponse {
            return InviteeStatusResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                InviteeStatusData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InviteeStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
