/*
 * Holds one Gson-mapped response with a result code, two optional text fields and a nested
 * GetToken payload, and lets it travel between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order: the int, the two strings,
 * then the nested object.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class SsoResponse(
    @SerializedName("resultCode")
    val resultCode : Int = 0,
    @SerializedName("resultDescription")
    val resultDescription : String? = "",
    @SerializedName("developerMessage")
    val developerMessage : String? = "",
    @SerializedName("data")
    val data : GetToken = GetToken()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The nested object is written inline with no presence marker because data is non-null,
        // and createFromParcel reads it back last through parcelableCreator.
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<SsoResponse> {
        override fun createFromParcel(parcel: Parcel): SsoResponse {
            return SsoResponse(parcel.readInt(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcelableCreator<GetToken>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SsoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
