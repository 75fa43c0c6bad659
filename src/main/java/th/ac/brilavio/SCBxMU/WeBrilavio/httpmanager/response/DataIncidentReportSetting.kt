/*
 * Holds incident report settings that Gson fills from the JSON keys named in each @SerializedName,
 * and passes them between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two must
 * change together. Each category entry writes and reads itself through
 * CategoryIncidentReportSetting.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class DataIncidentReportSetting(
    @SerializedName("visitorMaximumImage")
    var visitorMaximumImage: String? = "",
    @SerializedName("userMaximumImage")
    var userMaximumImage: String? = "",
    @SerializedName("visitorUploadImageFlag")
    var visitorUploadImageFlag: Boolean = false,
    @SerializedName("userUploadImageFlag")
    var userUploadImageFlag: Boolean = false,
    @SerializedName("category")
    var category: ArrayList<CategoryIncidentReportSetting>?  = arrayListOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(visitorMaximumImage)
        parcel.writeString(userMaximumImage)
        // Booleans are stored as ints, 1 for true and 0 for false; createFromParcel turns any
        // non-zero int back into true.
        parcel.writeInt(if (visitorUploadImageFlag) 1 else 0)
        parcel.writeInt(if (userUploadImageFlag) 1 else 0)
        // The count goes first so createFromParcel knows how many entries to read back, e.g. 2
        // followed by two entries.
        parcel.writeInt(category!!.size)
        category!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataIncidentReportSetting> {
        override fun createFromParcel(parcel: Parcel): DataIncidentReportSetting {
            return DataIncidentReportSetting(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ArrayList(List(parcel.readInt()) {
                    CategoryIncidentReportSetting.createFromParcel(parcel)
                }),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataIncidentReportSetting?> {
            return arrayOfNulls(size)
        }
    }
}
