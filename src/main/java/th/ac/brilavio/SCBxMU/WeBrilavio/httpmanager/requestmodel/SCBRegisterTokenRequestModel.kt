/*
 * Holds an application key, application secret and auth code for a token registration request. The
 * SerializedName keys shape its JSON, and as a Parcelable it can be passed between Android
 * components. writeToParcel and CREATOR must keep the same field order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBRegisterTokenRequestModel(
    @SerializedName("applicationKey")
    var applicationKey: String?,
    @SerializedName("applicationSecret")
    var applicationSecret: String?,
    @SerializedName("authCode")
    var authCode: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings in constructor order; createFromParcel reads them back by position,
     * so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationKey)
        parcel.writeString(applicationSecret)
        parcel.writeString(authCode)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * rebuilding the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SCBRegisterTokenRequestModel> =
            object : Parcelable.Creator<SCBRegisterTokenRequestModel> {
                override fun createFromParcel(parcel: Parcel): SCBRegisterTokenRequestModel {
                    return SCBRegisterTokenRequestModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SCBRegisterTokenRequestModel?> {
                    return arrayOfNulls(size)
                }

            }
    }

}
