/*
 * Holds one community entry that Gson fills from the JSON keys named in @SerializedName; any
 * missing key leaves an empty string or zero. It also travels between Android components as a
 * Parcelable. The Parcel constructor must read fields in exactly the order and types that
 * writeToParcel writes them. Android calls CREATOR to rebuild an instance from a parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Community(
    @SerializedName("contentUrl")
    var contentUrl: String = "",
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("imageUrl")
    var imageUrl: String = "",
    @SerializedName("titleTh")
    var titleTh: String = "",
    @SerializedName("titleEn")
    var titleEn: String = "",
    @SerializedName("isSSO")
    var isSSO: String = "",
    @SerializedName("clientId")
    var clientId: String = "",
    @SerializedName("clientSecret")
    var clientSecret: String = "",
) : Parcelable {
    /**
     * Mirrors writeToParcel's layout: contentUrl, then id as an int, then six strings ending with
     * clientSecret. Swapping any two reads misassigns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentUrl)
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(titleTh)
        parcel.writeString(titleEn)
        parcel.writeString(isSSO)
        parcel.writeString(clientId)
        parcel.writeString(clientSecret)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Community> {
        override fun createFromParcel(parcel: Parcel): Community {
            return Community(parcel)
        }

        override fun newArray(size: Int): Array<Community?> {
            return arrayOfNulls(size)
        }
    }
}
