/*
 * Holds one broadcast entry from JSON: a numeric id, Thai and English titles and descriptions, and
 * an external URL. writeToParcel stores the id and then five strings. createFromParcel reads an
 * int and five strings back positionally into the constructor, so the two sequences must keep the
 * same order. equals and hashCode both cover all six fields.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class BroadcastDes(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("titleTH")
    var titleTH: String? = "",
    @SerializedName("titleEN")
    var titleEN: String? = "",
    @SerializedName("descTH")
    var descTH: String? = "",
    @SerializedName("descEN")
    var descEN: String? = "",
    @SerializedName("externalUrl")
    var externalUrl: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The strings may be null. Parcel.writeString accepts null and readString returns it, so
        // nullable fields survive the round trip.
        parcel.writeInt(id)
        parcel.writeString(titleTH)
        parcel.writeString(titleEN)
        parcel.writeString(descTH)
        parcel.writeString(descEN)
        parcel.writeString(externalUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BroadcastDes

        if (id != other.id) return false
        if (titleTH != other.titleTH) return false
        if (titleEN != other.titleEN) return false
        if (descTH != other.descTH) return false
        if (descEN != other.descEN) return false
        if (externalUrl != other.externalUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null string adds 0. Example: id 1 with all strings null gives 1*31^5 = 28629151.
        var result = id
        result = 31 * result + (titleTH?.hashCode() ?: 0)
        result = 31 * result + (titleEN?.hashCode() ?: 0)
        result = 31 * result + (descTH?.hashCode() ?: 0)
        result = 31 * result + (descEN?.hashCode() ?: 0)
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<BroadcastDes> {
        override fun createFromParcel(parcel: Parcel): BroadcastDes {
            // Argument order matches the write order: id, titleTH, titleEN, descTH, descEN,
            // externalUrl.
            return BroadcastDes(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BroadcastDes?> {
            return arrayOfNulls(size)
        }
    }

}
