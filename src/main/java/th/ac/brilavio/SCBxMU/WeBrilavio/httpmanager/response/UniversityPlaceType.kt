/*
 * Carries a place-type reply whose fields are bound to JSON keys through Gson annotations, and
 * makes it Parcelable. Unlike the place response, the nested DataPlaceType is written first and
 * the result code and strings come after it. createFromParcel passes the values it reads to the
 * constructor in declaration order, which matches that layout.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class UniversityPlaceType(@SerializedName("data") val data: DataPlaceType = DataPlaceType(),
                               @SerializedName("resultCode") override var resultCode: Int,
                               @SerializedName("resultDescription") override var resultDescription: String?,
                               @SerializedName("developerMessage") override var developerMessage: String?) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the nested data first pairs with reading it first in createFromParcel. Moving
        // either side alone shifts every later read.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    companion object CREATOR : Parcelable.Creator<UniversityPlaceType> {
        override fun createFromParcel(parcel: Parcel): UniversityPlaceType {
            return UniversityPlaceType(
                DataPlaceType.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UniversityPlaceType?> {
            return arrayOfNulls(size)
        }
    }
}
