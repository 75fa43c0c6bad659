/*
 * Carries a DataMyTranscript payload plus the ApiError result code, description and developer
 * message, mapped from JSON by Gson. To pass it through a Parcel, writeToParcel writes the
 * payload, then developerMessage, resultCode and resultDescription, and CREATOR reads the same
 * fields in the same order, so any new field must be added at the same position on both sides.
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
data class ClassinfoMyTranscriptResponse(
    @SerializedName("data")
    var data : DataMyTranscript? = DataMyTranscript(),
    @SerializedName("developerMessage")
    override var developerMessage : String? = "",
    @SerializedName("resultCode")
    override var resultCode : Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription : String? = ""
) : ApiError(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No null flag is written for the payload, so data must be set or !! throws, and
        // createFromParcel always expects a DataMyTranscript here.
        data!!.writeToParcel(dest, 0)
        writeString(developerMessage)
        writeInt(resultCode)
        writeString(resultDescription)
    }

    companion object CREATOR : Parcelable.Creator<ClassinfoMyTranscriptResponse> {
        /**
         * The payload is read first because it was written first, and the three reads after it
         * depend on DataMyTranscript consuming exactly what it wrote.
         */
        override fun createFromParcel(parcel: Parcel): ClassinfoMyTranscriptResponse = ClassinfoMyTranscriptResponse(
            data = DataMyTranscript.CREATOR.createFromParcel(parcel),
            developerMessage = parcel.readString(),
            resultCode = parcel.readInt(),
            resultDescription = parcel.readString()
        )
        override fun newArray(size: Int): Array<ClassinfoMyTranscriptResponse?> = arrayOfNulls(size)
    }
}
