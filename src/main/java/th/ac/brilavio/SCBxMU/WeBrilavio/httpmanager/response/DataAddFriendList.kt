/*
 * Holds a server reply that Gson maps from JSON onto a success flag and fifteen nullable strings
 * covering names, contact details and bilingual messages. Since every constructor parameter has a
 * default, a key missing from the JSON keeps "" or false, while an explicit JSON null yields null.
 * The object also travels through Android Parcels: writeToParcel emits the fields in one fixed
 * sequence and CREATOR rebuilds them by reading that same sequence positionally.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The companion object named CREATOR supplies the Parcelable.Creator, so the lint check that looks
 * for that field is silenced here.
 */
@SuppressLint("ParcelCreator")

data class DataAddFriendList(
    @SerializedName("success")
    var success: Boolean = false,

    @SerializedName("FirstNameTh")
    var friendNameTh: String? = "",

    @SerializedName("LastNameTh")
    var lastNameTh: String? = "",

    @SerializedName("FirstNameEn")
    var firstNameEn: String? = "",

    @SerializedName("LastNameEn")
    var lastNameEn: String? = "",

    @SerializedName("ProfileImageUrl")
    var profileImageUrl: String? = "",

    @SerializedName("UserId")
    var userId: String? = "",

    @SerializedName("StudentCode")
    var studentCode: String? = "",

    @SerializedName("contactEmail")
    var contactEmail: String? = "",

    @SerializedName("fullNameTH")
    var fullNameTH: String? = "",

    @SerializedName("fullNameEN")
    var fullNameEN: String? = "",

    @SerializedName("titleMsgTh")
    var titleMsgTh: String? = "",

    @SerializedName("msgTh")
    var msgTh: String? = "",

    @SerializedName("titleMsgEn")
    var titleMsgEn: String? = "",

    @SerializedName("msgEn")
    var msgEn: String? = "",

    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order here is the wire format: createFromParcel passes its reads positionally into the
        // constructor, so adding, removing or reordering a field must be mirrored there or values
        // land in the wrong properties.
        parcel.writeInt(if (success) 1 else 0)
        // writeString accepts null and readString returns it, so nullable fields survive the round
        // trip.
        parcel.writeString(friendNameTh)
        parcel.writeString(lastNameTh)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameEn)
        parcel.writeString(profileImageUrl)
        parcel.writeString(userId)
        parcel.writeString(studentCode)
        parcel.writeString(contactEmail)
        parcel.writeString(fullNameTH)
        parcel.writeString(fullNameEN)
        parcel.writeString(titleMsgTh)
        parcel.writeString(msgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataAddFriendList> {
        override fun createFromParcel(parcel: Parcel): DataAddFriendList {
            return DataAddFriendList(
                parcel.readInt() != 0,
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
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataAddFriendList?> {
            return arrayOfNulls(size)
        }
    }
}
