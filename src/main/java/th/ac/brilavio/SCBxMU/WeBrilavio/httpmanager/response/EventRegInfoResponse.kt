/*
 * Wraps an event registration info result. It has status fields overriding ApiError members and an
 * EventRegInfoResponseData payload, each filled by Gson from the JSON key shown. Parcelling writes
 * the status fields and then the payload into one flat parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class EventRegInfoResponse (
	@SerializedName("resultCode") override var resultCode: Int = 0,
	@SerializedName("resultDescription") override var resultDescription: String? = "",
	@SerializedName("developerMessage") override var developerMessage: String? = "",
	@SerializedName("data") var data: EventRegInfoResponseData? = EventRegInfoResponseData(),
): ApiError(),Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(resultCode)
		parcel.writeString(resultDescription)
		parcel.writeString(developerMessage)
		// The payload is written inline after developerMessage. A null data makes the !! throw, so
		// parcelling needs a non-null payload.
		data!!.writeToParcel(parcel, 0)
	}

	companion object CREATOR : Parcelable.Creator<EventRegInfoResponse> {
		override fun createFromParcel(parcel: Parcel): EventRegInfoResponse {
			// Reading mirrors the write order, and EventRegInfoResponseData.CREATOR continues from
			// where developerMessage left the parcel.
			return EventRegInfoResponse(
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				EventRegInfoResponseData.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<EventRegInfoResponse?> {
			return arrayOfNulls(size)
		}
	}
}
