package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One incident category of the report settings. The category screen lists the names and returns
 * the picked one to the report form as the "category" extra.
 * The Parcel holds categoryId, then the Thai and English names.
 */
@SuppressLint("ParcelCreator")
data class CategoryIncidentReportSetting(
    @SerializedName("categoryId")
    var categoryId: Int = 0,
    @SerializedName("categoryNameTH")
    var categoryNameTH: String? = "",
    @SerializedName("categoryNameEN")
    var categoryNameEN: String? = ""
) : Parcelable {

    /**
     * categoryId goes first as an int. createFromParcel must read it with readInt before the two
     * strings, or the names come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryNameTH)
        parcel.writeString(categoryNameEN)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryIncidentReportSetting> {
        override fun createFromParcel(parcel: Parcel): CategoryIncidentReportSetting {
            // The reads follow the write order: id, Thai name, then English name.
            return CategoryIncidentReportSetting(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        /**
         * Entries start as null until the platform fills them.
         */
        override fun newArray(size: Int): Array<CategoryIncidentReportSetting?> {
            return arrayOfNulls(size)
        }
    }
}
