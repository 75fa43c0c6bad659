/*
 * Models the reply to a deal-starter request: a result code, a description, a developer message,
 * an optional message object and a list of per-category deal groups. Gson field names map these
 * from JSON. writeToParcel writes the three strings directly, then a presence flag followed by the
 * message's own parcel form. After that it writes a flag, a count and each group, using each
 * group's writeToParcel. The private constructor reads these back in the same order, delegating to
 * the nested CREATORs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealStarterModelResponse (
        @SerializedName("resultCode") val resultCode : String?,
        @SerializedName("resultDescription") val resultDescription : String?,
        @SerializedName("developerMessage") val developerMessage : String?,
        @SerializedName("message") val message : MessageModelResponse?,
        @SerializedName("data") val data : MutableList<DealStarterListDataModelResponse>?
) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // These strings need no flag because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // A flag of 1 is followed by the message's own fields; otherwise only a 0 is written.
        if(message != null) {
            dest.writeInt(1)
            message.writeToParcel(dest, 0)
        }else dest.writeInt(0)

        if(data != null){
            dest.writeInt(1)
            // For example, two groups give 1, 2, then the first group's flag/id/deals data, then
            // the second's.
            dest.writeInt(data.size)
            data.forEach {
                it.writeToParcel(dest,0)
            }
        }else dest.writeInt(0)
    }

    /**
     * The read order must mirror writeToParcel exactly, or every later field is read from the
     * wrong position.
     */
    private constructor(input: Parcel) : this(
        input.readString(),
        input.readString(),
        input.readString(),
        if(input.readInt() != 0){
            MessageModelResponse.CREATOR.createFromParcel(input)
        }else null,
        if(input.readInt() != 0){
            // This reads exactly dataSize groups, each of which consumes its own nested deal
            // records from the parcel.
            var dataSize = input.readInt()
            val dataList = mutableListOf<DealStarterListDataModelResponse>()
            while (dataSize != 0){
                dataList.add(DealStarterListDataModelResponse.CREATOR.createFromParcel(input))
                dataSize--
            }
            dataList
        }else null
    )

    companion object CREATOR : Parcelable.Creator<DealStarterModelResponse> {
        override fun createFromParcel(input: Parcel) = DealStarterModelResponse(input)
        override fun newArray(size: Int) = Array<DealStarterModelResponse?>(size) { null }
    }

}
