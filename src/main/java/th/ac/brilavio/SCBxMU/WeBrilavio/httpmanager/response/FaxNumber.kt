/*
 * Holds a fax contact's display text and its list of dialable numbers, parceled as a string
 * followed by a string list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class FaxNumber(@SerializedName("displayContact") var displayContact: String? = "",
                @SerializedName("callableContacts") var callableContacts: List<String?>? = listOf()): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayContact)
        // A null list is written with a negative length, and createStringArrayList then returns
        // null, so null survives the round trip.
        parcel.writeStringList(callableContacts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaxNumber> {
        override fun createFromParcel(parcel: Parcel): FaxNumber {
            return FaxNumber(parcel.readString(),parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<FaxNumber?> {
            return arrayOfNulls(size)
        }
    }
}
