/*
 * Holds a Gson-mapped response envelope of result code, result description, developer message, a
 * nested message object and a nested affiliate link payload, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the three strings, then each nested object
 * behind a 1/0 presence flag. CREATOR reads them back in that same order, handing each flagged
 * object to its type's own CREATOR, so the two sides must stay in step.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AffiliateLinkCustomModelResponse(

    @SerializedName("resultCode")
    val resultCode: String?,

    @SerializedName("resultDescription")
    val resultDescription: String?,

    @SerializedName("developerMessage")
    val developerMessage: String?,

    @SerializedName("message")
    val message: MessageModelResponse?,

    @SerializedName("data")
    val data: AffiliateLinkDataModelResponse?,

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.resultCode)
        parcel.writeString(this.resultDescription)
        parcel.writeString(this.developerMessage)
        // writeString accepts null but a nested object needs its own marker, so a 0 is written
        // alone for null and createFromParcel skips the nested read when it sees it.
        if (this.message != null) {
            parcel.writeInt(1)
            // The nested fields are written inline with no type header, so the reader must already
            // know to use MessageModelResponse.CREATOR here.
            this.message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.data != null) {
            parcel.writeInt(1)
            this.data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffiliateLinkCustomModelResponse?> =
            object : Parcelable.Creator<AffiliateLinkCustomModelResponse?> {
                override fun createFromParcel(parcel: Parcel): AffiliateLinkCustomModelResponse? {
                    // Arguments are evaluated left to right, so each flag is read just before the
                    // object it guards, mirroring writeToParcel.
                    return AffiliateLinkCustomModelResponse(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(
                            parcel
                        ) else null,
                        if (parcel.readInt() != 0) AffiliateLinkDataModelResponse.CREATOR.createFromParcel(
                            parcel
                        ) else null,
                    )
                }

                override fun newArray(size: Int): Array<AffiliateLinkCustomModelResponse?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
