/*
 * Holds an advisor's profile parsed from JSON by Gson through the SerializedName keys, and lets it
 * be passed between Android components as a Parcelable. writeToParcel writes one int and fourteen
 * strings in declaration order. The CREATOR companion rebuilds the object by reading those values
 * back in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class UserProfileAdvisor(
    @SerializedName("userId")
    var userId: Int = 0,
    @SerializedName("titleNameTh")
    var titleNameTh: String? = "",
    @SerializedName("firstNameTh")
    var firstNameTh: String? = "",
    @SerializedName("lastNameTh")
    var lastNameTh: String? = "",
    @SerializedName("titleNameEn")
    var titleNameEn: String? = "",
    @SerializedName("firstNameEn")
    var firstNameEn: String? = "",
    @SerializedName("lastNameEn")
    var lastNameEn: String? = "",
    @SerializedName("cardIssueDate")
    var cardIssueDate: String? = "",
    @SerializedName("cardExpiryDate")
    var cardExpiryDate: String? = "",
    @SerializedName("prMainofileImageUrl")
    var profileImageUrl: String? = "",
    @SerializedName("facultyCode")
    var facultyCode: String? = "",
    @SerializedName("facultyNameTh")
    var facultyNameTh: String? = "",
    @SerializedName("facultyNameEn")
    var facultyNameEn: String? = "",
    @SerializedName("majorNameTh")
    var majorNameTh: String? = "",
    @SerializedName("majorNameEn")
    var majorNameEn: String? = "",
) : Parcelable {

    /**
     * This order is the parcel format. createFromParcel reads the same fifteen values by position,
     * so adding, removing or reordering a field means changing both methods together; otherwise
     * later values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        // writeString accepts null and readString gives null back, so a property Gson left null
        // stays null after the round trip instead of turning into the empty-string default.
        parcel.writeString(titleNameTh)
        parcel.writeString(firstNameTh)
        parcel.writeString(lastNameTh)
        parcel.writeString(titleNameEn)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameEn)
        parcel.writeString(cardIssueDate)
        parcel.writeString(cardExpiryDate)
        parcel.writeString(profileImageUrl)
        parcel.writeString(facultyCode)
        parcel.writeString(facultyNameTh)
        parcel.writeString(facultyNameEn)
        parcel.writeString(majorNameTh)
        parcel.writeString(majorNameEn)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileAdvisor> {
        /**
         * Values feed the primary constructor by position, so the read order must match both
         * writeToParcel and the constructor's parameter order, starting with userId read as an
         * int.
         */
        override fun createFromParcel(parcel: Parcel): UserProfileAdvisor {
            return UserProfileAdvisor(
                parcel.readInt(),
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserProfileAdvisor?> {
            return arrayOfNulls(size)
        }
    }
}
