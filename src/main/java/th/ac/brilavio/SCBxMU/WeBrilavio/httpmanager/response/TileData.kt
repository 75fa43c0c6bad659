/*
 * Carries a list of Tile objects and an rsDTTM string, filled by Gson and passed through Android
 * Parcels. writeToParcel stores the tile count, then each tile, then rsDTTM, and Creator reads
 * them back in that order, so both sides must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class TileData(
    @SerializedName("tile") var tile: List<Tile> = listOf(),
    @SerializedName("rsDTTM") var rsDTTM: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tile.size)
        tile.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    class Creator : Parcelable.Creator<TileData> {
        override fun createFromParcel(parcel: Parcel): TileData {
            return TileData (
                MutableList(parcel.readInt()) {
                    parcelableCreator<Tile>().createFromParcel(parcel)
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TileData?> {
            return arrayOfNulls(size)
        }
    }
}
