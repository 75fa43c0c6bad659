/*
 * Wraps a response holding InviteeProfileEmail entries and an rsDTTM string, both defaulting to
 * empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class InviteeData(
    @SerializedName("invitees") val invitees: ArrayList<InviteeProfileEmail>?=ArrayList(),
    @SerializedName("rsDTTM") val rsDTTM: String?=""
)
