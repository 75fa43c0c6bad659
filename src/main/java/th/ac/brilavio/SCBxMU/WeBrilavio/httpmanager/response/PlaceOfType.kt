/*
 * Holds the type of a place, an id with Thai and English names, and flattens it into a Parcel.
 * Place writes and reads it inline in the middle of its own record, so its layout affects every
 * field after it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PlaceOfType (
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nameTh")
    val nameTh: String = "",
    @SerializedName("nameEn")
    val nameEn: String = "",

) : Parcelable {
    /**
     * Writes id, nameTh and nameEn; createFromParcel must read exactly three values in this order,
     * or the later fields of Place shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(nameTh)
            writeString(nameEn)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlaceOfType> {
        /**
         * Null names read back as empty strings.
         */
        override fun createFromParcel(source: Parcel): PlaceOfType {
            return with(source){
                PlaceOfType(
                    readInt(),
                    readString() ?: "",
                    readString() ?: "",
                )
            }
        }

        override fun newArray(size: Int): Array<PlaceOfType?> {
            return arrayOfNulls(size)
        }
    }
}
