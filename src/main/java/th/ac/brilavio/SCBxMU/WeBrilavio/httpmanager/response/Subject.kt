/*
 * Describes one course subject (code, credit count, English and Thai names) as Gson reads it from
 * the SerializedName keys, and flattens it into a Parcel so it can pass between Android
 * components.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Subject(
        @SerializedName("code")
        var code: String? = "",
        @SerializedName("credits")
        var credits: Int = 0,
        @SerializedName("nameEn")
        var nameEn: String? = "",
        @SerializedName("nameTh")
        var nameTh: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: createFromParcel reads string, int, string, string in exactly
     * this sequence, so reordering either side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(credits)
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
    }

    companion object CREATOR : Parcelable.Creator<Subject> {
        override fun createFromParcel(parcel: Parcel): Subject {
            return Subject(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Subject?> {
            return arrayOfNulls(size)
        }
    }
}
