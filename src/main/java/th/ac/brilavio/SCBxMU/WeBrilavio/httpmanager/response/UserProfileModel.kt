/*
 * Wraps a student profile response together with the result code and messages that override
 * ApiError's members, and makes the whole envelope Parcelable. The nested profile is written into
 * the same parcel ahead of the three result fields. CREATOR reads the profile back first through
 * its own creator, then reads the rest.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class UserProfileModel(
    @SerializedName("data")
    val data: UserStudentProfile? = UserStudentProfile(),
    @SerializedName("resultCode")
    override var resultCode: Int,
    @SerializedName("resultDescription")
    override var resultDescription: String?,
    @SerializedName("developerMessage")
    override var developerMessage: String?
): ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The profile's values are written inline with no marker. Reading them back therefore
        // depends on its creator consuming exactly what its writeToParcel wrote.
        data!!.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileModel> {
        override fun createFromParcel(parcel: Parcel): UserProfileModel {
            // Reads the profile, then one int and two strings, matching the write order.
            return UserProfileModel(
                UserStudentProfile.CREATOR.createFromParcel(parcel) as UserStudentProfile,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
