/*
 * Top-level result of a community request: the CommunityData payload plus developerMessage,
 * resultCode and resultDescription, which override members of ApiError. When parceled,
 * CommunityData's layout is nested inline ahead of the three status fields, with no marker between
 * them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class CommunityResponse(
    @SerializedName("data")
    var data: CommunityData = CommunityData(),
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = ""
): ApiError() , Parcelable {
    /**
     * Reads the nested CommunityData first because writeToParcel writes it first. CommunityData's
     * reader consumes exactly its count, entries and rsDTTM, leaving the parcel at
     * developerMessage.
     */
    constructor(parcel: Parcel) : this(
        CommunityData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes data through its own writeToParcel rather than as a tagged parcelable, so the
        // reader must call CommunityData.CREATOR directly.
        data!!.writeToParcel(parcel, 0)
        parcel.writeString(developerMessage)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityResponse> {
        override fun createFromParcel(parcel: Parcel): CommunityResponse {
            return CommunityResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommunityResponse?> {
            return arrayOfNulls(size)
        }
    }
}
