/*
 * Holds a redeem API reply that Gson fills from the JSON keys named in the SerializedName
 * annotations, and lets it be passed between Android components as a Parcelable. writeToParcel
 * writes the three strings in order, then each nested model after an int flag. The Parcel
 * constructor must read in exactly that order, or every later field shifts.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class RedeemResponseModel(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("message")
    var message: MessageModelResponse?,
    @SerializedName("data")
    var data: RedeemDataResponseModel?
) : Parcelable {

    // Nested models are preceded by an int flag: 1 when present, 0 when null
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) RedeemDataResponseModel.CREATOR.createFromParcel(parcel) as RedeemDataResponseModel else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Read into a local so Kotlin can smart-cast it to non-null, since a var property cannot
        // be smart-cast.
        val message = message
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android looks up to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RedeemResponseModel> {
        override fun createFromParcel(parcel: Parcel): RedeemResponseModel {
            return RedeemResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<RedeemResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
