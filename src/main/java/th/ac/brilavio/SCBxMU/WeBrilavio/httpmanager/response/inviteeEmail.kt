/*
 * Carries a Gson-parsed response whose data field holds an InviteeData value alongside the three
 * status fields it overrides from ApiError, with no Parcel support.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

data class inviteeEmail(
    @SerializedName("data")
    val data: InviteeData = InviteeData(),

    @SerializedName("developerMessage")
    override var developerMessage: String? = "",

    @SerializedName("resultCode")
    override var resultCode: Int = 0,

    @SerializedName("resultDescription")
    override var resultDescription: String? = ""

): ApiError()
