/*
 * Wraps a page of notifications with its pagination info and rsDTTM string; Gson parses it and it
 * is passed between Android components as a Parcelable. The list is parcelled as a count followed
 * by each NotificationV2's own layout, then the pagination info, then rsDTTM. CREATOR reads the
 * same sequence back.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class NotificationV2Data(
    @SerializedName("notifications")
    val notifications: List<NotificationV2>? = emptyList(),
    @SerializedName("paginationInfo")
    var paginationInfo: NotiPaginationInfo? = NotiPaginationInfo(),
    @SerializedName("rsDTTM")
    val rsDTTM: String? = ""
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Count first, then each notification inline, as read back by CREATOR
        val notificationList = notifications!!
        writeInt(notificationList.size)
        for (notification in notificationList) {
            notification.writeToParcel(this, 0)
        }
        paginationInfo!!.writeToParcel(this, 0)
        writeString(rsDTTM)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationV2Data> {
            override fun createFromParcel(source: Parcel): NotificationV2Data {
                val size = source.readInt()
                // With two items the parcel holds 2, then two NotificationV2 layouts of six ints
                // and five strings each; the loop reads exactly size entries.
                val notificationList = ArrayList<NotificationV2>(size)
                for (i in 0 until size) {
                    notificationList.add(NotificationV2.CREATOR.createFromParcel(source))
                }
                val paginationInfo = NotiPaginationInfo.CREATOR.createFromParcel(source)
                return NotificationV2Data(
                    notificationList,
                    paginationInfo,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationV2Data?> = arrayOfNulls(size)
        }
    }
}
