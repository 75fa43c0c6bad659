package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The bilingual message block that deal and SCB responses carry next to their result code; the
 * presenters also build one by hand as (titleTh, messageTh, titleEn, messageEn) to show an error.
 * The Parcel holds the four strings in constructor order.
 */
@SuppressLint("ParcelCreator")
data class MessageModelResponse(
    @SerializedName("titleTh")
    var titleTh: String? = "",
    @SerializedName("messageTh")
    var messageTh: String? = "",
    @SerializedName("titleEn")
    var titleEn: String? = "",
    @SerializedName("messageEn")
    var messageEn: String? = ""
) : Parcelable {

    /**
     * The four strings go in constructor order. createFromParcel reads them back by position, so a
     * field added or moved must change both methods the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleTh)
        parcel.writeString(messageTh)
        parcel.writeString(titleEn)
        parcel.writeString(messageEn)
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageModelResponse> {
        override fun createFromParcel(parcel: Parcel): MessageModelResponse {
            // Arguments are evaluated left to right, matching the write order.
            return MessageModelResponse(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MessageModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
