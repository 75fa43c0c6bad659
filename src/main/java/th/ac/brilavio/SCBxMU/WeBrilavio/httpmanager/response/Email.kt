/*
 * Carries a display contact and a list of callable contacts from JSON; Parcelize generates the
 * Parcel code, and missing values default to empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Email(
    @SerializedName("displayContact") var displayContact: String = "",
    @SerializedName("callableContacts") var callableContacts: List<String> = emptyList(),
): Parcelable
