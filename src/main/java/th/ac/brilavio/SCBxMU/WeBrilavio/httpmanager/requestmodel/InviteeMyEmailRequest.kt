package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Request bodies for looking up invitees by e-mail.
 */
class InviteeMyEmailRequest {

    /**
     * The e-mails of local contacts not invited yet; the server answers with those that belong to
     * users. emails stays null when there is nothing to send.
     */
    data class LocalEmail(
        @SerializedName("emails")
        var emails: ArrayList<String>? = null
    )
}
