/*
 * Holds the totalPoint value of a daily check-in result and parcels it as a nullable int.
 * writeToParcel writes a presence flag and then the value, and the CREATOR reads the flag before
 * deciding whether to read the value.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class DailyCheckinSubResponseModel(
    @SerializedName("totalPoint")
    var totalPoint: Int?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DailyCheckinSubResponseModel> {
            override fun createFromParcel(parcel: Parcel): DailyCheckinSubResponseModel {
                return DailyCheckinSubResponseModel(
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<DailyCheckinSubResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (totalPoint != null) {
            dest.writeInt(1)
            dest.writeInt(totalPoint!!)
        } else {
            dest.writeInt(0)
        }

    }
}
