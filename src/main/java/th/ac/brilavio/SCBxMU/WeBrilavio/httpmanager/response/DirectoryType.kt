/*
 * Holds one directory type as an id with Thai and English names, filled by Gson from the annotated
 * keys and moved through a Parcel as an int followed by two strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DirectoryType(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("nameTh") val nameTh: String = "",
    @SerializedName("nameEn") val nameEn: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(nameTh)
        dest.writeString(nameEn)
    }

    companion object CREATOR : Parcelable.Creator<DirectoryType> {
        /**
         * Reads back in the same order writeToParcel wrote: the int first, then both strings; a
         * null string becomes empty so the non-null properties stay non-null.
         */
        override fun createFromParcel(parcel: Parcel): DirectoryType {
            return DirectoryType(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
            )
        }

        override fun newArray(size: Int): Array<DirectoryType?> {
            return arrayOfNulls(size)
        }
    }
}
