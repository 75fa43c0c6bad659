/*
 * Holds four nullable strings for a profile-creation request that Gson can serialize and Android
 * can pass as a Parcelable, so writeToParcel and createFromParcel must keep the same field order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class CreateSCBUserProfileRequestModel(
    @SerializedName("acceptLanguage")
    var acceptLanguage: String?,

    @SerializedName("authorization")
    var authorization: String?,

    @SerializedName("requestUId")
    var requestUId: String?,

    @SerializedName("resourceOwnerId")
    var resourceOwnerId: String?,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, so a new field has to be written here and read at
     * the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(acceptLanguage)
        dest.writeString(authorization)
        dest.writeString(requestUId)
        dest.writeString(resourceOwnerId)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable mechanism needs in
         * order to find it.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CreateSCBUserProfileRequestModel> {
        override fun createFromParcel(source: Parcel) = CreateSCBUserProfileRequestModel(source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<CreateSCBUserProfileRequestModel?> = arrayOfNulls(size)
    }
}
