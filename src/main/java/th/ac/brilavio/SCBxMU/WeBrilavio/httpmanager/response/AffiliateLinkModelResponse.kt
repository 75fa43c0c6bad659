/*
 * Carries an affiliate-link API result that Gson fills from the JSON keys named in the
 * annotations, and lets it pass between Android components as a Parcelable. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them: three strings, then the
 * message behind a flag, then the data list behind a flag and a count. A change to one side must
 * be mirrored on the other, or every later read shifts and misreads the bytes.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AffiliateLinkModelResponse(
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("message")
    val message: MessageModelResponse?,
    @SerializedName("data")
    val data: List<AffiliateLinkDataModelResponse>?
):Parcelable{
    // Nullable members are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // The count written before the items sizes the list up front, so a list with zero
            // items reads back as empty, not null.
            val size = parcel.readInt()
            ArrayList<AffiliateLinkDataModelResponse>(size).apply {
                repeat(size) { add(AffiliateLinkDataModelResponse.CREATOR.createFromParcel(parcel)!!) }
            }
        } else null) {
    }

    /**
     * Nested models are written with their own writeToParcel, so the matching CREATOR can read
     * them back in place from the same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        val message = message
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val data = data
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AffiliateLinkModelResponse> {
        override fun createFromParcel(parcel: Parcel): AffiliateLinkModelResponse {
            return AffiliateLinkModelResponse(parcel)
        }

        override fun newArray(size: Int): Array<AffiliateLinkModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
