package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of the local-contacts lookup that finds which phone contacts are university users: their
 * e-mails and phone numbers.
 */
data class InviteesLocalContactsRequest(
    @SerializedName("emails")
    var emails: ArrayList<String>? = arrayListOf(),
    @SerializedName("phoneNumbers")
    var phoneNumbers: ArrayList<String>? = arrayListOf()
)
