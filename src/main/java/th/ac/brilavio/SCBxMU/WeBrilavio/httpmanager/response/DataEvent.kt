/*
 * Wraps an event page from Gson (the events, the inquiry paging info and rsDTTM) and writes it to
 * a Parcel in this order: count, events, InquiryPaginationInfo, rsDTTM. createFromParcel rebuilds
 * the object by reading the same fields in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class DataEvent(
    @SerializedName("events")
    var events: ArrayList<Event> = arrayListOf(),
    @SerializedName("paginationInfo")
    var paginationInfo: InquiryPaginationInfo = InquiryPaginationInfo(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(events.size)
        events.forEach { event -> event.writeToParcel(parcel,0) }
        paginationInfo.writeToParcel(parcel, 0)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataEvent> {
        override fun createFromParcel(parcel: Parcel): DataEvent {
            val eventsSize = parcel.readInt()
            val events = mutableListOf<Event>()
            repeat(eventsSize){
                // parcelableCreator looks up Event's Creator through its reified type, while
                // InquiryPaginationInfo below is read through its CREATOR member by name.
                events.add(parcelableCreator<Event>().createFromParcel(parcel))
            }
            val paginationInfo = InquiryPaginationInfo.CREATOR.createFromParcel(parcel)
            val rsDTTM = parcel.readString()!!
            // The list that was read is cast to ArrayList to match the type of the events
            // property.
            return DataEvent(events = events as ArrayList<Event>, paginationInfo = paginationInfo, rsDTTM = rsDTTM)
        }

        override fun newArray(size: Int): Array<DataEvent?> {
            return arrayOfNulls(size)
        }
    }
}
