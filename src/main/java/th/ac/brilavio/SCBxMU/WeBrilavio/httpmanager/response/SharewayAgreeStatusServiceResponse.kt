/*
 * Wraps a SharewayAgreeData payload together with the result code, description and developer
 * message that it overrides from ApiError, and Gson fills all four from JSON. The three header
 * values go into the parcel first, and the payload is written inline after them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class SharewayAgreeStatusServiceResponse(
    @SerializedName("resultCode")
    override var resultCode: Int,
    @SerializedName("resultDescription")
    override var resultDescription: String?,
    @SerializedName("developerMessage")
    override var developerMessage: String?,
    @SerializedName("data")
    val data: SharewayAgreeData = SharewayAgreeData()
) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // No presence flag comes before the payload because data cannot be null. createFromParcel
        // reads it with SharewayAgreeData's creator right after the two strings, so the order of
        // writes and reads must stay in step.
        data.writeToParcel(parcel,0)
    }

    companion object CREATOR: Parcelable.Creator<SharewayAgreeStatusServiceResponse> {
        override fun createFromParcel(parcel: Parcel): SharewayAgreeStatusServiceResponse {
            return SharewayAgreeStatusServiceResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                SharewayAgreeData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SharewayAgreeStatusServiceResponse?> {
            return arrayOfNulls(size)
        }

    }
}
