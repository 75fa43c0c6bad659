/*
 * Holds one instructor record parsed from JSON by Gson, with email, mobile, profile image URL, and
 * English and Thai name, title, faculty and major, and lets it travel between Android components
 * as a Parcelable. Gson fills each property by its SerializedName key. writeToParcel flattens the
 * eleven strings in a fixed order, and CREATOR rebuilds an instance by reading them back in that
 * same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Instructor(
    @SerializedName("email") var email: String?="",
    @SerializedName("facultyNameEn") var facultyNameEn: String?="",
    @SerializedName("facultyNameTh") var facultyNameTh: String?="",
    @SerializedName("majorNameEn") var majorNameEn: String?="",
    @SerializedName("majorNameTh") var majorNameTh: String?="",
    @SerializedName("mobile") var mobile: String?="",
    @SerializedName("nameEn") var nameEn: String?="",
    @SerializedName("nameTh") var nameTh: String?="",
    @SerializedName("profileImageUrl") var profileImageUrl: String?="",
    @SerializedName("titleEn") var titleEn: String?="",
    @SerializedName("titleTh") var titleTh: String?=""
):Parcelable {
    /**
     * The write order is the wire format. It must match the reading order in createFromParcel
     * exactly, or values land in the wrong fields. A null property is written as null and read
     * back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(facultyNameEn)
        parcel.writeString(facultyNameTh)
        parcel.writeString(majorNameEn)
        parcel.writeString(majorNameTh)
        parcel.writeString(mobile)
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
        parcel.writeString(profileImageUrl)
        parcel.writeString(titleEn)
        parcel.writeString(titleTh)
    }

    /**
     * Returning 0 declares that no file descriptors are inside.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field of a Parcelable class to unparcel it. Naming the
     * companion CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<Instructor> {
        override fun createFromParcel(parcel: Parcel): Instructor {
            // The arguments are positional, so the eleventh read fills titleTh. Adding a property
            // needs a matching write and read at the same position.
            return Instructor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Instructor?> {
            return arrayOfNulls(size)
        }
    }

}
