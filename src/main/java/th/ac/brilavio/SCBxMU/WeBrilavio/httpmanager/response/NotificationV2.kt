/*
 * Describes one notification parsed from JSON by Gson and lets it travel between Android
 * components as a Parcelable. writeToParcel flattens the six Int fields and then the five String
 * fields in constructor order. CREATOR rebuilds an instance by reading them back by position into
 * the constructor, so the write order and the constructor's parameter order must stay the same.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class NotificationV2 (
    @SerializedName("userId")
    val eventId: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("readFlag")
    var readFlag: Int = 0,
    @SerializedName("notiType")
    val notiType: Int = 0,
    @SerializedName("deleteFlag")
    val deleteFlag: Int = 0,
    @SerializedName("linkType")
    val linkType: Int = 0,
    @SerializedName("linkUrl")
    val linkUrl: String? = "",
    @SerializedName("title")
    val eventTitle: String? = "",
    @SerializedName("description")
    val eventDescription: String? = "",
    @SerializedName("notiDataObj")
    val notiDataObj: String? = "",
    @SerializedName("notiDateTime")
    val eventCreatedDate: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The strings may be null; writeString and readString carry a null through unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventId);
        parcel.writeInt(id);
        parcel.writeInt(readFlag);
        parcel.writeInt(notiType);
        parcel.writeInt(deleteFlag);
        parcel.writeInt(linkType);
        parcel.writeString(linkUrl);
        parcel.writeString(eventTitle);
        parcel.writeString(eventDescription);
        parcel.writeString(notiDataObj);
        parcel.writeString(eventCreatedDate);
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<NotificationV2> {
            override fun createFromParcel(parcel: Parcel): NotificationV2 {
                return NotificationV2(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
