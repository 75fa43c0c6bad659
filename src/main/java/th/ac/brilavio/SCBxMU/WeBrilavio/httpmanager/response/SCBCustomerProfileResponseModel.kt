/*
 * Holds a customer-profile response from Gson: three plain strings, a message object and a profile
 * payload, with data declared var so it can be reassigned. writeToParcel emits the three strings,
 * then a presence flag and body for each nested object, and createFromParcel consumes them in that
 * same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBCustomerProfileResponseModel(
    @SerializedName("resultCode") val resultCode: String?,
    @SerializedName("resultDescription") val resultDescription: String?,
    @SerializedName("developerMessage") val developerMessage: String?,
    @SerializedName("message") val message: MessageModelResponse?,
    @SerializedName("data") var data: SCBCustomerProfileSubResponseModel?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // writeString accepts null strings by itself, but the nested objects need an explicit 1/0
        // flag so the reader knows whether a body follows.
        message?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SCBCustomerProfileResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBCustomerProfileResponseModel {
            return SCBCustomerProfileResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SCBCustomerProfileSubResponseModel.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SCBCustomerProfileResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
