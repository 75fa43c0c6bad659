/*
 * Wraps a list of DirectoryType entries and an rsDTTM string for Gson, and parcels them as a
 * count, then each entry in turn, then the string. The creator has to read back in exactly that
 * order, because a Parcel carries no field markers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DirectoryTypeData(
    @SerializedName("directoryTypes") val directoryTypes: List<DirectoryType> = listOf(),
    @SerializedName("rsDTTM") val rsDTTM: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells createFromParcel how many entries follow; an empty list writes only 0.
        dest.writeInt(directoryTypes.size)
        directoryTypes.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeString(rsDTTM)
    }

    companion object CREATOR : Parcelable.Creator<DirectoryTypeData> {
        override fun createFromParcel(parcel: Parcel): DirectoryTypeData {
            var size = parcel.readInt()
            val directoryTypes = ArrayList<DirectoryType>(size)

            // Counts down from the stored size, so a size of 3 reads three entries and a size of 0
            // skips the loop.
            while (size != 0) {
                directoryTypes.add(DirectoryType.createFromParcel(parcel))
                size -= 1
            }

            // Read only after every entry, matching the write order.
            val rsDTTM = parcel.readString() ?: ""
            return DirectoryTypeData(directoryTypes, rsDTTM)
        }

        override fun newArray(size: Int): Array<DirectoryTypeData?> {
            return arrayOfNulls(size)
        }
    }

}
