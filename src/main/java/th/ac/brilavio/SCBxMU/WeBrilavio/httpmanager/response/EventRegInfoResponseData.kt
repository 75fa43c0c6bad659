/*
 * Holds the registration payload: a success flag, the event details under the JSON key EventInfo,
 * and rsDTTM. Parcelling flattens the nested object into the same parcel, between the flag and
 * rsDTTM.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventRegInfoResponseData (
	@SerializedName("success") var success : Boolean = false,
	@SerializedName("EventInfo") var eventInfo: EventRegInfoResponseEventInfo? = EventRegInfoResponseEventInfo(),
	@SerializedName("rsDTTM") var rsDTTM : String? = ""
):Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (success) 1 else 0)
		// eventInfo must be non-null here, or the !! throws. Its values sit between the flag and
		// rsDTTM, so createFromParcel must call its CREATOR before reading rsDTTM.
		eventInfo!!.writeToParcel(parcel, 0)
		parcel.writeString(rsDTTM)
	}

	companion object CREATOR : Parcelable.Creator<EventRegInfoResponseData> {
		override fun createFromParcel(parcel: Parcel): EventRegInfoResponseData {
			return EventRegInfoResponseData(
				parcel.readInt() != 0,
				EventRegInfoResponseEventInfo.CREATOR.createFromParcel(parcel),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<EventRegInfoResponseData?> {
			return arrayOfNulls(size)
		}
	}
}
