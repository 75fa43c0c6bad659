/*
 * Carries a favorite-action API result whose data payload is a plain string, along with the result
 * strings and an optional message, and makes it Parcelable. createFromParcel mirrors the write
 * order: three strings, then the message flag and body, then data.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class FavoriteResponseModel(
    @SerializedName("resultCode") var resultCode: String?,
    @SerializedName("resultDescription") var resultDescription: String?,
    @SerializedName("developerMessage") var developerMessage: String?,
    @SerializedName("message") var message: MessageModelResponse?,
    @SerializedName("data") var data: String?
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The 1 or 0 flag tells the reader whether MessageModelResponse fields follow; without it,
        // a null message could not be told apart from the next string.
        if (message != null) {
            parcel.writeInt(1)
            message!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteResponseModel> {
        override fun createFromParcel(parcel: Parcel): FavoriteResponseModel {
            return FavoriteResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()!=0)MessageModelResponse.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        /**
         * Creates the typed array Android needs when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<FavoriteResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
