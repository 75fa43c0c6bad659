/*
 * Models one incident report as Gson maps it from JSON, and lets it travel between Android
 * components as a Parcelable. writeToParcel lays the fields out in a fixed sequence, writing each
 * list as a count followed by its elements. createFromParcel in the CREATOR companion reads that
 * same sequence back, so the two must be changed together whenever a field is added or moved. Each
 * reply message is written and read by ReplyMessage's own parcel methods, inline within this
 * record.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class IncidentReports(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("userCode") var userCode: String? = "",
    @SerializedName("title") var title: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("location") var location: String? = "",
    @SerializedName("contactNumber") var contactNumber: String? = "",
    @SerializedName("status") var status: String? = "",
    @SerializedName("createdDate") var createdDate: String? = "",
    @SerializedName("updatedDate") var updatedDate: String? = "",
    @SerializedName("categoryNameTh") var categoryNameTh: String? = "",
    @SerializedName("categoryNameEn") var categoryNameEn: String? = "",
    @SerializedName("images") var images: ArrayList<String>? = arrayListOf(),
    @SerializedName("replyMessage") var replyMessage: ArrayList<ReplyMessage>? = arrayListOf(),
    @SerializedName("rsDTTM") var rsDTTM: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userCode)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(location)
        parcel.writeString(contactNumber)
        parcel.writeString(status)
        parcel.writeString(createdDate)
        parcel.writeString(updatedDate)
        parcel.writeString(categoryNameTh)
        parcel.writeString(categoryNameEn)
        // Lists are count-prefixed: two images write 2 and then two strings, and an empty list
        // writes just 0. Both lists must be non-null here, because the !! throws otherwise.
        parcel.writeInt(images!!.size)
        for (string in images!!) {
            parcel.writeString(string)
        }
        parcel.writeInt(replyMessage!!.size)
        for (replyMessageClass in replyMessage!!) {
            // The nested reply writes its fields straight into this parcel, so its layout must
            // match what ReplyMessage.createFromParcel reads at the matching step below.
            replyMessageClass.writeToParcel(parcel, 0)
        }
        // rsDTTM comes after both lists, so the reader can only reach it once every image and
        // reply has been consumed.
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncidentReports> {
        override fun createFromParcel(parcel: Parcel): IncidentReports {
            val id = parcel.readInt()
            val userCode = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val location = parcel.readString()
            val contactNumber = parcel.readString()
            val status = parcel.readString()
            val createdDate = parcel.readString()
            val updatedDate = parcel.readString()
            val categoryNameTh = parcel.readString()
            val categoryNameEn = parcel.readString()
            val images = arrayListOf<String>()
            // The range end is read once, so the count is taken before any element is read. A null
            // element in the parcel makes the !! below throw.
            for (i in 0 until parcel.readInt()) {
                images.add(parcel.readString()!!)
            }
            val replyMessage = arrayListOf<ReplyMessage>()
            for (i in 0 until parcel.readInt()) {
                replyMessage.add(ReplyMessage.createFromParcel(parcel))
            }
            val rsDTTM = parcel.readString()
            return IncidentReports(id, userCode, title, description, location, contactNumber, status, createdDate, updatedDate, categoryNameTh, categoryNameEn, images, replyMessage, rsDTTM)
        }

        override fun newArray(size: Int): Array<IncidentReports?> {
            return arrayOfNulls(size)
        }
    }
}
