/*
 * Wraps a DataSub payload with a result code, a description and a developer message, and makes the
 * whole object Parcelable. Those three properties override members of ApiError, so the response
 * can be handled as that type. The parcel holds the DataSub first, then the developer message, the
 * result code as an int and the description, and the constructor reads them back in that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class AlertTypeResponse(@SerializedName("data")
                          val data : DataSub = DataSub(),
                          @SerializedName("developerMessage")
                          override var developerMessage: String?,
                             @SerializedName("resultCode")
                             override var resultCode: Int,
                             @SerializedName("resultDescription")
                             override var resultDescription: String?):ApiError(), Parcelable
{
    // Unlike the nullable members in the other models, no presence flag comes before DataSub,
    // because data is non-null and writeToParcel always writes it.
    constructor(parcel: Parcel) : this(
        DataSub.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
        parcel.writeString(developerMessage)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertTypeResponse> {
        override fun createFromParcel(parcel: Parcel): AlertTypeResponse {
            return AlertTypeResponse(parcel)
        }

        override fun newArray(size: Int): Array<AlertTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
