/*
 * Models an invitee-profile reply: Gson fills the ApiError status fields and a
 * DataGetInviteeProfileNoti under the key data. Parceling writes resultCode, resultDescription and
 * developerMessage, then lets the nested object append its own fields, and createFromParcel reads
 * them in that exact order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class GetInviteeProfileNoti(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataGetInviteeProfileNoti = DataGetInviteeProfileNoti()
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetInviteeProfileNoti> {
        override fun createFromParcel(parcel: Parcel): GetInviteeProfileNoti {
            return GetInviteeProfileNoti(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataGetInviteeProfileNoti.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<GetInviteeProfileNoti?> {
            return arrayOfNulls(size)
        }
    }
}
