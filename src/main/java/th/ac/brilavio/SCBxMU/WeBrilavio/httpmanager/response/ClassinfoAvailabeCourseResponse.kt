/*
 * Holds a Gson-mapped API reply with an AvailabeCourseData payload and the code, description and
 * developer message it overrides from ApiError, and lets the reply cross an Android Parcel.
 * writeToParcel writes the payload first, then developerMessage, resultCode and resultDescription,
 * and CREATOR reads them back in that same order, so both sides must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

/**
 *  ClassInfo API Response model object.
 */
@SuppressLint("ParcelCreator")
data class ClassinfoAvailabeCourseResponse(
    @SerializedName("data")
    var data : AvailabeCourseData? = AvailabeCourseData(),
    @SerializedName("developerMessage")
    override var developerMessage : String? = "",
    @SerializedName("resultCode")
    override var resultCode : Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription : String? = ""
) : ApiError(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The payload goes in with no null marker, so data must be non-null here or !! throws, and
        // createFromParcel always builds a payload from these bytes.
        data!!.writeToParcel(dest, 0)
        writeString(developerMessage)
        writeInt(resultCode)
        writeString(resultDescription)
    }

    companion object CREATOR : Parcelable.Creator<ClassinfoAvailabeCourseResponse> {
        /**
         * Reads must follow the write order exactly, with the payload's own fields first, or every
         * later value is read from the wrong offset.
         */
        override fun createFromParcel(parcel: Parcel): ClassinfoAvailabeCourseResponse = ClassinfoAvailabeCourseResponse(
            data = AvailabeCourseData.CREATOR.createFromParcel(parcel),
            developerMessage = parcel.readString(),
            resultCode = parcel.readInt(),
            resultDescription = parcel.readString()
        )

        override fun newArray(size: Int): Array<ClassinfoAvailabeCourseResponse?> = arrayOfNulls(size)

    }
}
