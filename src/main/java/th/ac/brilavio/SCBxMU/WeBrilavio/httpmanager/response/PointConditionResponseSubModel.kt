/*
 * Holds the data part of a point-condition response (an id, a source-app string and a URL string),
 * filled by Gson from JSON keys and made Parcelable. The nullable int id is written behind a 1/0
 * flag, and the strings are written after it. createFromParcel reads the same slots in the same
 * order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class PointConditionResponseSubModel(
    @SerializedName("pointConditionId")
    var pointConditionId: Int?,
    @SerializedName("sourceApp")
    var sourceApp: String?,
    @SerializedName("pointConditionUrl")
    var pointConditionUrl: String?): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The properties are vars, so the local copy lets the null check smart-cast to Int for
        // writeInt.
        val pointConditionId = this.pointConditionId
        // writeInt has no null form, so a flag goes first; for example, id 7 writes 1 then 7, and
        // null writes only 0.
        if (pointConditionId != null) {
            dest.writeInt(1)
            dest.writeInt(pointConditionId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(sourceApp)
        dest.writeString(pointConditionUrl)
    }
    companion object CREATOR : Parcelable.Creator<PointConditionResponseSubModel> {
        override fun createFromParcel(parcel: Parcel): PointConditionResponseSubModel {
            // The first readInt is the flag; only a non-zero flag triggers the second readInt for
            // the id value.
            return PointConditionResponseSubModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PointConditionResponseSubModel?> {
            return arrayOfNulls(size)
        }
    }
}
