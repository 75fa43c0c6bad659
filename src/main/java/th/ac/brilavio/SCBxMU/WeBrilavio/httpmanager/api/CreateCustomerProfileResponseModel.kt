/*
 * Holds a Gson-parsed reply and makes it an Android Parcelable. writeToParcel and
 * ModelCreator.createFromParcel must handle the fields in the same order, or unparcelling reads
 * the wrong values.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InitDataResponseSubModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse

@SuppressLint("ParcelCreator")
class CreateCustomerProfileResponseModel(
    @SerializedName("resultCode") val resultCode: String?,
    @SerializedName("resultDescription") private val resultDescription: String?,
    @SerializedName("developerMessage") private val developerMessage: String?,
    @SerializedName("message") val message: MessageModelResponse?,
    @SerializedName("data") var data: InitDataResponseSubModel?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings first, private ones included, and then a presence flag before each
     * nested model.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)

        // Writes a flag of 1 when present and 0 when null; the reader treats any nonzero int as
        // present and only then reads the model.
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Needs the !! below because data is a var, so Kotlin cannot smart-cast it after this
        // check; message, a val, needs none.
        if (data != null) {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class ModelCreator() : Parcelable.Creator<CreateCustomerProfileResponseModel> {
        override fun createFromParcel(parcel: Parcel): CreateCustomerProfileResponseModel {
            return CreateCustomerProfileResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) InitDataResponseSubModel.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CreateCustomerProfileResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator()
    }
}
