/*
 * Wraps a list of Community entries plus the rsDTTM string. Its parcel code writes the list as a
 * count followed by each entry, with each entry delegated to Community's own parcel code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CommunityData(
    @SerializedName("communities")
    var communities: List<Community> = listOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<Community>().apply {
            // The count comes first, so the loop knows how many Community records to rebuild
            // before rsDTTM. A count of zero yields an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Community.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must precede the entries so the reader can tell where the list ends and rsDTTM
        // begins.
        parcel.writeInt(communities!!.size)
        for (community in communities!!) {
            community.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityData> {
        override fun createFromParcel(parcel: Parcel): CommunityData {
            return CommunityData(parcel)
        }

        override fun newArray(size: Int): Array<CommunityData?> {
            return arrayOfNulls(size)
        }
    }
}
