/*
 * Holds the Thai and English first and last names plus easyErrorMsg from a Gson-parsed profile
 * payload, and flattens them to a Parcel as five strings. The JSON keys differ from the Kotlin
 * names (thaiFirstName maps to firstNameTh, and so on), so renaming a property keeps parsing
 * intact only while its SerializedName stays unchanged.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBCustomerProfileSubResponseModel(
    @SerializedName("thaiFirstName") val firstNameTh: String?,
    @SerializedName("thaiLastName") val lastNameTh: String?,
    @SerializedName("engFirstName") val firstNameEn: String?,
    @SerializedName("engLastName") val lastNameEn: String?,
    @SerializedName("easyErrorMsg") val easyErrorMsg: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstNameTh)
        parcel.writeString(lastNameTh)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameEn)
        parcel.writeString(easyErrorMsg)
    }

    companion object CREATOR : Parcelable.Creator<SCBCustomerProfileSubResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBCustomerProfileSubResponseModel {
            // Arguments are read by position, so the five readString calls must follow the write
            // order: Thai first, Thai last, English first, English last, then the error message.
            return SCBCustomerProfileSubResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SCBCustomerProfileSubResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
