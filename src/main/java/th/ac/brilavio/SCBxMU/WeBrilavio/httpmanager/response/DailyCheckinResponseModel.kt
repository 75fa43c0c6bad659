/*
 * Wraps a daily check-in response that Gson parses: three status strings, an optional message and
 * an optional data block holding the points total. It moves between components as a Parcelable.
 * Unlike the course models, each nested object is preceded by an int flag, 1 when present and 0
 * when null. A null message or data therefore comes back as null after parceling.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class DailyCheckinResponseModel(
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("message")
    val message: MessageModelResponse?,
    @SerializedName("data")
    val data: DailyCheckinSubResponseModel?


) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DailyCheckinResponseModel> {
            override fun createFromParcel(parcel: Parcel): DailyCheckinResponseModel {
                // Reads the three strings first. For message and data it reads the flag and calls
                // the nested CREATOR only when the flag is non-zero; a 0 flag gives null and reads
                // nothing further for that field.
                return DailyCheckinResponseModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) DailyCheckinSubResponseModel.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<DailyCheckinResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // The flag must come before the nested fields, because createFromParcel checks it first to
        // decide whether to read them.
        if (message != null) {
            dest.writeInt(1)
            message.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)

        }
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
