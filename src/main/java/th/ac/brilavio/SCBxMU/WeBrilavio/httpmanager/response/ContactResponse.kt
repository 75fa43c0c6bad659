/*
 * Holds a contact's name, user id, email and image URI and flattens them into an Android Parcel as
 * four strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ContactResponse(
        var name:String?,
        var userid: String?,
        var email : String?,
        var imgUri: String?

):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel, and any of the four strings
        // may be null.
        parcel.writeString(name)
        parcel.writeString(userid)
        parcel.writeString(email)
        parcel.writeString(imgUri)
    }

    companion object CREATOR : Parcelable.Creator<ContactResponse> {
        override fun createFromParcel(parcel: Parcel): ContactResponse {
            // Reads positionally in write order: name, userid, email, imgUri.
            return ContactResponse(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<ContactResponse?> {
            return arrayOfNulls(size)
        }
    }
}
