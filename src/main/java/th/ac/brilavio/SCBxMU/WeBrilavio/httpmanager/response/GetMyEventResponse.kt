/*
 * Models a JSON reply with a result code, two message strings and a GetMyEventData payload under
 * "data", and is Parcelable for passing between Android components.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

/**
 * The three result fields override ApiError's properties.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class GetMyEventResponse(
    @SerializedName("resultCode") override var resultCode: Int = 0,
    @SerializedName("resultDescription") override var resultDescription: String? = "",
    @SerializedName("developerMessage") override var developerMessage: String? = "",
    @SerializedName("data") var data: GetMyEventData? = GetMyEventData(),
) : ApiError(), Parcelable
