/*
 * Carries a directory sub-type's id and Thai and English names in mutable properties, filled by
 * Gson and moved through a Parcel as an int followed by two strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DirectoryTypeSub(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nameTh") var nameTh: String = "",
    @SerializedName("nameEn") var nameEn: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(nameTh)
        dest.writeString(nameEn)
    }

    companion object CREATOR : Parcelable.Creator<DirectoryTypeSub> {
        override fun createFromParcel(parcel: Parcel): DirectoryTypeSub {
            // Reads back in the order writeToParcel used; a null string becomes empty, keeping the
            // properties non-null.
            return DirectoryTypeSub(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<DirectoryTypeSub?> {
            return arrayOfNulls(size)
        }
    }
}
