/*
 * Holds an event type parsed by Gson from the "id", "nameTh" and "nameEn" keys, and is Parcelable
 * so it can travel in Android bundles.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class GetMyEventEventType(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nameTh") var nameTh: String? = "",
    @SerializedName("nameEn") var nameEn: String? = "",
) : Parcelable
