/*
 * Holds a Gson-parsed response that wraps a weSpaceData payload with the result code, description
 * and developer message it overrides from ApiError, and lets the whole object travel through an
 * Android Parcel. writeToParcel writes the nested data first and then the three status fields, so
 * createFromParcel must read them back in exactly that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class WeSpaceDataResponse(

    @SerializedName("data")
    var data: weSpaceData = weSpaceData(),

    @SerializedName("resultCode")
    override var resultCode: Int = 0,

    @SerializedName("resultDescription")
    override var resultDescription: String? = "",

    @SerializedName("developerMessage")
    override var developerMessage: String? = ""

) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeSpaceDataResponse> {
        override fun createFromParcel(parcel: Parcel): WeSpaceDataResponse {
            // Arguments follow constructor order, which matches the write order; swapping either
            // side would shift every later field read.
            return WeSpaceDataResponse(
                weSpaceData.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WeSpaceDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
