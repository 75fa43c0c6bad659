/*
 * Carries one entry of a friends list, with Gson filling the eight nullable strings from their
 * SerializedName keys, and flattens it into a Parcel. Every field is a string, so writing and
 * reading simply go in declaration order. FriendListData relies on this to place entries one after
 * another inside its own parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class FriendList(
    @SerializedName("userId")
    val userId: String? = "",

    @SerializedName("profileImageUrl")
    val profileImageUrl: String? = "",

    @SerializedName("firstNameTh")
    val firstNameTh: String? = "",

    @SerializedName("firstNameEn")
    val firstNameEn: String? = "",

    @SerializedName("lastNameTh")
    val lastNameTh: String? = "",

    @SerializedName("lastNameEn")
    val lastNameEn: String? = "",

    @SerializedName("email")
    val email: String? = "",

    @SerializedName("studentCode")
    val studentCode: String? = "",

    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendList> = object : Parcelable.Creator<FriendList> {
            // The arguments are positional, so the eighth readString lands in studentCode only
            // while the write order matches the constructor order.
            override fun createFromParcel(`in`: Parcel) = FriendList(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
            )
            override fun newArray(size: Int): Array<FriendList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must mirror the constructor, from userId first to studentCode last.
        parcel.writeString(userId)
        parcel.writeString(profileImageUrl)
        parcel.writeString(firstNameTh)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameTh)
        parcel.writeString(lastNameEn)
        parcel.writeString(email)
        parcel.writeString(studentCode)
    }

}
