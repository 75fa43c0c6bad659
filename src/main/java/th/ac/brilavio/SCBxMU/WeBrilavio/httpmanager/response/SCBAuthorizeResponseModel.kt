/*
 * Wraps a status and a data payload from a Gson-parsed response and makes the pair Parcelable.
 * Each nested object is written as a presence flag followed by its own parcel content.
 * createFromParcel reads that flag before deciding whether to call the nested creator, so the
 * write and read order must stay identical.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBAuthorizeResponseModel(
    @SerializedName("status") val status: SCBStatusResponseModel?,
    @SerializedName("data") val data: CallbackData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the status body, or only 0 when status is null; data follows the same
        // scheme.
        status?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SCBAuthorizeResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBAuthorizeResponseModel {
            return SCBAuthorizeResponseModel(
                if (parcel.readInt() != 0) SCBStatusResponseModel.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CallbackData.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SCBAuthorizeResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
