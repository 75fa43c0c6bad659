/*
 * Wraps an API reply holding a result code, a description, a developer message and a
 * DataBoardcasts payload. The first three are overrides of properties declared by ApiError. The
 * three header fields go into the Parcel first, and the payload is appended by its own
 * writeToParcel. createFromParcel reads the headers in the same order and passes the rest of the
 * Parcel to DataBoardcasts.CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class BoardcastsResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataBoardcasts? = DataBoardcasts()
) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Requires data to be non-null, because the !! throws otherwise. The nested object writes
        // straight into the same Parcel with no length prefix, so its reader must consume exactly
        // what it wrote.
        data!!.writeToParcel(parcel,0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BoardcastsResponse

        // Equality rests on these four properties alone.
        if (resultCode != other.resultCode) return false
        if (resultDescription != other.resultDescription) return false
        if (developerMessage != other.developerMessage) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultCode
        result = 31 * result + (resultDescription?.hashCode() ?: 0)
        result = 31 * result + (developerMessage?.hashCode() ?: 0)
        // data uses the null-tolerant hashCode extension, so a null payload adds 0.
        result = 31 * result + data.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<BoardcastsResponse> {
        override fun createFromParcel(parcel: Parcel): BoardcastsResponse {
            // The payload is read last because it was written last; reading it earlier would
            // misalign the header fields.
            return BoardcastsResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataBoardcasts.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BoardcastsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
