/*
 * Holds a server response (result code, description, developer message, an optional message object
 * and an optional data object) that Gson fills by JSON key and that Android can pass as a Parcel.
 * writeToParcel writes the three strings, then each nested object behind a 1/0 presence flag.
 * createFromParcel reads the same slots in the same order, so any change to the field list must be
 * made in both places.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class PointConditionResponseMasterModel(
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("message")
    val message: MessageModelResponse?,
    @SerializedName("data")
    var data: PointConditionResponseSubModel?): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // A nested object can't write itself when absent, so an int flag marks whether its fields
        // follow. The reader checks this flag to know whether to read them.
        if(message != null){
            dest.writeInt(1)
            message.writeToParcel(dest,0)
        }else{
            dest.writeInt(0)
        }
        // data is a var, so Kotlin can't smart-cast the property after a null check; the local
        // copy keeps the checked value fixed for the call.
        val data = this.data
        if(data != null){
            dest.writeInt(1)
            data.writeToParcel(dest,0)
        }else{
            dest.writeInt(0)
        }

    }
    companion object CREATOR : Parcelable.Creator<PointConditionResponseMasterModel> {
        override fun createFromParcel(parcel: Parcel): PointConditionResponseMasterModel {
            // Arguments go in constructor order and match the write order exactly; a flag of 0
            // yields null without reading any further bytes for that object.
            return PointConditionResponseMasterModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MessageModelResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PointConditionResponseSubModel.CREATOR.createFromParcel(parcel))
        }

        /**
         * Required by Parcelable.Creator; the slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<PointConditionResponseMasterModel?> {
            return arrayOfNulls(size)
        }
    }
}
