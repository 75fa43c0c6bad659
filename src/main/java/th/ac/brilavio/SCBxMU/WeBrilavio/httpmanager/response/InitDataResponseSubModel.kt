/*
 * Holds the data block of the initial-data response as Gson maps it from JSON: display flags and
 * messages, a user point count and API key strings, all nullable. It is also a Parcelable, and
 * writeToParcel and createFromParcel walk the fields in one shared order. userPoint is the only
 * non-string field. It is written behind a presence marker, because a plain parcel int cannot hold
 * null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class InitDataResponseSubModel(
    @SerializedName("showOnBoard")
    var showOnBoardFlag: String?,
    @SerializedName("showDailyCheckin")
    var showDailyCheckin: String?,
    @SerializedName("loginEasySuccess")
    var loginEasyFlag: String?,
    @SerializedName("msgDailyCheckin")
    var msgDailyCheckin: String?,
    @SerializedName("userPoint")
    var userPoint: Int?,
    @SerializedName("scbApiKey")
    var scbApiKey: String?,
    @SerializedName("scbApiSecret")
    var scbApiSecret: String?,
    @SerializedName("showTermAndCon")
    var showTermAndCon: String?,
    @SerializedName("termAndCon")
    var termAndCon: String?,
    @SerializedName("showFirstLoginEasy")
    var showFirstLoginEasy: String?,
    @SerializedName("msgFirstLoginEasy")
    var msgFirstLoginEasy: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showOnBoardFlag)
        parcel.writeString(showDailyCheckin)
        parcel.writeString(loginEasyFlag)
        parcel.writeString(msgDailyCheckin)
        // presence flag followed by the value
        userPoint?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(scbApiKey)
        parcel.writeString(scbApiSecret)
        parcel.writeString(showTermAndCon)
        parcel.writeString(termAndCon)
        parcel.writeString(showFirstLoginEasy)
        parcel.writeString(msgFirstLoginEasy)
    }

    companion object CREATOR : Parcelable.Creator<InitDataResponseSubModel> {
        override fun createFromParcel(parcel: Parcel): InitDataResponseSubModel {
            // Kotlin evaluates these named arguments in the order they are written. So this
            // listing, not the constructor's parameter order, is what must match the write order
            // above.
            return InitDataResponseSubModel(
                showOnBoardFlag = parcel.readString(),
                showDailyCheckin = parcel.readString(),
                loginEasyFlag = parcel.readString(),
                msgDailyCheckin = parcel.readString(),
                userPoint = if (parcel.readInt() != 0) parcel.readInt() else null,
                scbApiKey = parcel.readString(),
                scbApiSecret = parcel.readString(),
                showTermAndCon = parcel.readString(),
                termAndCon = parcel.readString(),
                showFirstLoginEasy = parcel.readString(),
                msgFirstLoginEasy = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InitDataResponseSubModel?> {
            return arrayOfNulls(size)
        }
    }
}
