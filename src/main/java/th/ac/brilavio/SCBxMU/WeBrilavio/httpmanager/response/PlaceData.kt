/*
 * Wraps a list of places together with its pagination info and the rsDTTM string, and makes the
 * whole result parcelable. The written order is the places count, each place, the pagination info,
 * then rsDTTM, and createFromParcel reads in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PlaceData(
    @SerializedName("places")
    val places: List<Place> = emptyList(),
    @SerializedName("paginationInfo")
    val paginationInfo: PaginationInfo = PaginationInfo(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // The size prefix lets the reader call Place.createFromParcel exactly that many times;
            // an empty list writes just 0.
            writeInt(places.size)
            places.forEach { it.writeToParcel(parcel, 0) }
            paginationInfo.writeToParcel(parcel,0)
            writeString(rsDTTM)
        }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<PlaceData> {
        override fun createFromParcel(source: Parcel): PlaceData {
            return with(source){
                // Each nested reader consumes its own values from the shared Parcel, so the
                // pagination read starts where the last place ended.
                PlaceData(
                    List(readInt()){Place.createFromParcel(source)},
                    PaginationInfo.createFromParcel(source),
                    readString() ?: ""
                )
            }
        }

        override fun newArray(size: Int): Array<PlaceData?> {
            return arrayOfNulls(size)
        }
    }

}
