/*
 * Wraps a CourseDetailData payload together with the result code, description and developer
 * message from ApiError, and is filled by Gson from the JSON keys. For Parcel transport,
 * writeToParcel writes the payload, then developerMessage, resultCode and resultDescription, and
 * the CREATOR companion reads them back in that sequence, so the two orders have to stay in step.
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
data class ClassinfoCourseDetailResponse(
    @SerializedName("data")
    var data : CourseDetailData? = CourseDetailData(),
    @SerializedName("developerMessage")
    override var developerMessage : String? = "",
    @SerializedName("resultCode")
    override var resultCode : Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription : String? = ""
) : ApiError(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The payload is written without a null flag, so !! throws if data is null, and the
        // reading side always rebuilds a CourseDetailData.
        data!!.writeToParcel(dest, 0)
        writeString(developerMessage)
        writeInt(resultCode)
        writeString(resultDescription)
    }

    companion object CREATOR : Parcelable.Creator<ClassinfoCourseDetailResponse> {
        /**
         * The payload's own CREATOR consumes its fields first, so the string, int and string that
         * follow line up only if the write order is unchanged.
         */
        override fun createFromParcel(parcel: Parcel): ClassinfoCourseDetailResponse = ClassinfoCourseDetailResponse(
            data = CourseDetailData.CREATOR.createFromParcel(parcel),
            developerMessage = parcel.readString(),
            resultCode = parcel.readInt(),
            resultDescription = parcel.readString()
        )
        override fun newArray(size: Int): Array<ClassinfoCourseDetailResponse?> = arrayOfNulls(size)
    }
}
