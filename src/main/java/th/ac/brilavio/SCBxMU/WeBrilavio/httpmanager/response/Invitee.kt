/*
 * Holds one invited user parsed by Gson: email, English and Thai first and last names, profile
 * image URL and userId. Only email and userId are mutable. writeToParcel writes the seven strings
 * in declaration order, and CREATOR reads them back in that order to rebuild the object.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Invitee(
    @SerializedName("email") var email: String?="",
    @SerializedName("firstNameEn") val firstNameEn: String?="",
    @SerializedName("firstNameTh") val firstNameTh: String?="",
    @SerializedName("lastNameEn") val lastNameEn: String?="",
    @SerializedName("lastNameTh") val lastNameTh: String?="",
    @SerializedName("profileImageUrl") val profileImageUrl: String?="",
    @SerializedName("userId") var userId: String?=""
):Parcelable {
    /**
     * The reading order in createFromParcel must mirror this sequence. Swapping two writes would
     * silently exchange their values, for example first and last names, because every field is a
     * String.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(firstNameEn)
        parcel.writeString(firstNameTh)
        parcel.writeString(lastNameEn)
        parcel.writeString(lastNameTh)
        parcel.writeString(profileImageUrl)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invitee> {
        override fun createFromParcel(parcel: Parcel): Invitee {
            // The positional reads map one-to-one onto the constructor parameters. The seventh
            // read becomes userId.
            return Invitee(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size, which the framework then populates.
         */
        override fun newArray(size: Int): Array<Invitee?> {
            return arrayOfNulls(size)
        }
    }

}
