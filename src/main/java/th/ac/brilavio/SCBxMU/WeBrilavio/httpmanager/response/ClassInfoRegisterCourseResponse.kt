/*
 * Wraps a DataRegisterCourse payload together with the result code and messages declared by
 * ApiError. Gson maps it from JSON, and a Parcel carries it between Android components. The nested
 * payload is written and read first through its own CREATOR, followed by the three result fields
 * in a fixed order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class ClassInfoRegisterCourseResponse(
    @SerializedName("data") var `data`: DataRegisterCourse = DataRegisterCourse(),
    @SerializedName("developerMessage") override var developerMessage : String? = "",
    @SerializedName("resultCode") override var resultCode : Int = 0,
    @SerializedName("resultDescription") override var resultDescription : String? = "",
) : ApiError(),Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The apply on CREATOR only sets the receiver scope. The nested data writes its own
            // fields into the same Parcel, with flags passed as 0.
            DataRegisterCourse.CREATOR.apply {
                data.writeToParcel(dest,0)
            }
            writeString(developerMessage)
            writeInt(resultCode)
            writeString(resultDescription)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClassInfoRegisterCourseResponse> {
        override fun createFromParcel(source: Parcel): ClassInfoRegisterCourseResponse = source.run {
            ClassInfoRegisterCourseResponse(
                DataRegisterCourse.CREATOR.createFromParcel(this),
                readString(),readInt(),readString()
            )
        }
        override fun newArray(size: Int): Array<ClassInfoRegisterCourseResponse?> = arrayOfNulls(size)
    }
}
