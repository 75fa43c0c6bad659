/*
 * Holds a selectable place type, made of an id, two names and a mutable isSelected flag, and
 * copies it through a Parcel. Unlike PlaceOfType it writes nameEn before nameTh, matching its own
 * constructor order, and it adds the flag at the end.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PlaceType(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nameEn")
    val nameEn: String = "",
    @SerializedName("nameTh")
    val nameTh: String = "",
    var isSelected: Boolean = false
): Parcelable
{
    companion object CREATOR : Parcelable.Creator<PlaceType> {
        override fun createFromParcel(source: Parcel): PlaceType {
            return with(source) {
                // Reads by position: id, nameEn, nameTh, then the flag; any nonzero int counts as
                // selected.
                PlaceType(
                    readInt(),
                    readString() ?: "",
                    readString() ?: "",
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<PlaceType?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(nameEn)
            writeString(nameTh)
            // The Boolean is stored as an int, 1 for true and 0 for false.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0


}
