/*
 * Holds a generic API reply with an immutable result code, description, developer message and Data
 * payload, mapped from JSON by Gson, and makes it Parcelable without the ApiError base. Unlike the
 * Classinfo replies, it writes the code and both strings first and the payload last, and CREATOR
 * mirrors that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  Common API Response model object.
 */
@SuppressLint("ParcelCreator")
data class CommonResponse(
    @SerializedName("resultCode")
    val resultCode       : Int = 0,
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage : String? = "",
    @SerializedName("data")
    val data             : Data? = Data()
) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        // The payload is written last and without a null flag, so data must be non-null or !!
        // throws.
        data!!.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<CommonResponse> {
        /**
         * Reading the int, two strings and payload in the order they were written keeps each value
         * at its matching offset.
         */
        override fun createFromParcel(parcel: Parcel): CommonResponse = CommonResponse(
            resultCode = parcel.readInt(),
            resultDescription = parcel.readString(),
            developerMessage = parcel.readString(),
            data = Data.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<CommonResponse?> = arrayOfNulls(size)
    }
}
