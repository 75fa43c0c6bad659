/*
 * Describes one place decoded from JSON by Gson and lets it pass between Android components as a
 * Parcel. writeToParcel lays out the fields in a fixed sequence, nesting the PlaceOfType and each
 * Route inline. The CREATOR companion rebuilds a Place by reading that same sequence back, so both
 * sides must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Place(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nameTh")
    val nameTh: String = "",
    @SerializedName("nameEn")
    val nameEn: String = "",
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("placeType")
    val placeType: PlaceOfType = PlaceOfType(),
    @SerializedName("routes")
    val routes: List<Route> = emptyList()

): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(nameTh)
            writeString(nameEn)
            writeDouble(latitude)
            writeDouble(longitude)
            placeType.writeToParcel(parcel,0) // Write PlaceOfType object
            // The count goes first so the reader knows how many route records follow; with two
            // routes the Parcel holds 2, then two route blocks.
            writeInt(routes.size)
            routes.forEach { it.writeToParcel(parcel, 0) }

        }
    }

    override fun describeContents(): Int = 0
    // Named CREATOR so Android finds it as the Parcelable creator; PlaceData also calls its
    // createFromParcel once for each nested place.
    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(source: Parcel): Place {
            return with(source) {
                // Arguments are read by position in the order writeToParcel wrote them; a null
                // string read back becomes an empty string.
                Place(
                    readInt(),
                    readString() ?: "",
                    readString() ?: "",
                    readDouble(),
                    readDouble(),
                    PlaceOfType.CREATOR.createFromParcel(source), // Read PlaceOfType object
                    List(readInt()) { Route.CREATOR.createFromParcel(source) } // Read routes list
                )
            }
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }
}
