/*
 * Pairs an AcceptTermData payload with the result code and messages declared by ApiError, so
 * callers read either the payload or the error fields from one Gson-parsed object. The parcel
 * holds the nested data first, then developerMessage, resultCode and resultDescription, and
 * createFromParcel must consume that same sequence.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class AcceptTermResponse (
    @SerializedName("data")
    var data : AcceptTermData = AcceptTermData(),
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("resultCode")
    override var resultCode:Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = ""
): ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // There is no presence flag because data is non-null. Its fields go straight into this
        // stream, so AcceptTermData.CREATOR must run first on read.
        data.writeToParcel(parcel, 0)
        parcel.writeString(developerMessage)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AcceptTermResponse> {
        override fun createFromParcel(parcel: Parcel): AcceptTermResponse {
            return AcceptTermResponse(
                AcceptTermData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AcceptTermResponse?> {
            return arrayOfNulls(size)
        }
    }
}
