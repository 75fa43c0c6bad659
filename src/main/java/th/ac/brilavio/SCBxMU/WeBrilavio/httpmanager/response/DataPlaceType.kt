/*
 * Carries place types and a response timestamp string parsed by Gson, and flattens both into a
 * Parcel so the object can cross Android components. The writer emits a count, each entry, then
 * the string, and the companion reader must consume them in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataPlaceType(
    @SerializedName("placeTypes")
    val placeTypes: ArrayList<PlaceType> = arrayListOf(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(placeTypes.size)
        placeTypes.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataPlaceType> {
        override fun createFromParcel(parcel: Parcel): DataPlaceType {
            val placeType = mutableListOf<PlaceType>()
            var size = parcel.readInt()
            while (size != 0) {
                placeType.add(PlaceType.CREATOR.createFromParcel(parcel))
                size--
            }
            // The string comes after the entries, so it can only be read once the loop has
            // consumed all of them; a null string becomes empty.
            return DataPlaceType(ArrayList(placeType), parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<DataPlaceType?> {
            return arrayOfNulls(size)
        }
    }
}
