/*
 * Carries Gson-parsed audit fields (creation and update times and users), a nullable condition id,
 * a source app name and a URL, and flattens them into a Parcel. The strings use writeString, which
 * handles null itself, while the nullable Int needs a manual marker. createFromParcel must read
 * the seven values in the order writeToParcel wrote them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class TACSubResponseModel(
        @SerializedName("createDtm")
    var createDtm: String?,
        @SerializedName("createBy")
    var createBy: String?,
        @SerializedName("updateDtm")
    var updateDtm: String?,
        @SerializedName("updateBy")
    var updateBy: String?,
        @SerializedName("pointConditionId")
    var pointConditionId: Int?,
        @SerializedName("sourceApp")
    var sourceApp: String?,
        @SerializedName("pointConditionUrl")
    var pointConditionUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(createDtm)
        dest.writeString(createBy)
        dest.writeString(updateDtm)
        dest.writeString(updateBy)
        // presence flag followed by the value; a lone 0 marks null
        val pointConditionId = this.pointConditionId
        if (pointConditionId != null) {
            dest.writeInt(1)
            dest.writeInt(pointConditionId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(sourceApp)
        dest.writeString(pointConditionUrl)
    }

    companion object CREATOR : Parcelable.Creator<TACSubResponseModel> {
        override fun createFromParcel(`in`: Parcel): TACSubResponseModel? {
            // Example: pointConditionId = 5 writes the ints 1 and 5, and this read yields 5. A
            // null id writes just 0, so the next readString goes straight to sourceApp.
            return TACSubResponseModel(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if(`in`.readInt() != 0) {`in`.readInt()} else {null},
                    `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<TACSubResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
