package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

/**
 * Gson fills the fields by their serialized names, while Parcel writes them by position; the order
 * in writeToParcel must match the read order in CREATOR.
 */
@SuppressLint("ParcelCreator")
data class InviteeKuContact(
    @SerializedName("data")
    val `data`: KUContactData? = KUContactData(),
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
): ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a null marker and data first, then resultCode and the two strings; a null data is
     * written as the marker alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested data is written inline, without a class name, so it is read back via its CREATOR
        parcel.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteeKuContact> = object : Parcelable.Creator<InviteeKuContact> {
            override fun createFromParcel(parcel: Parcel): InviteeKuContact {
                // Reads in the same order writeToParcel wrote: the null marker and the nested data
                // via its CREATOR, then the int and the two strings.
                return InviteeKuContact(
                    if (parcel.readInt() != 0) KUContactData.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InviteeKuContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
