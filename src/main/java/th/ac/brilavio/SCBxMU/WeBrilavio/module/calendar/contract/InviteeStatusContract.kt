package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventAlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventOwner
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse

/**
 * Contract for reading and changing how invitees replied to an event.
 */
class InviteeStatusContract {
    interface Presenter : a_2<View> {
        fun loadStatus(id: Int)

        /**
         * Alert and invitees are sent as strings, not as typed values.
         */
        fun updateStatus(eventId: Int, alertId: String, invitees: String)

        /**
         * The list may be null; the result is one display string.
         */
        fun buildInviteeNames(invitees: ArrayList<InviteeStatus>?): String

        /**
         * The alert type may be null and the result is still a string.
         */
        fun getAlertTypeText(alertType: GetMyEventAlertType?): String

        fun getOwnerText(owner: GetMyEventOwner?): String
    }

    interface View : c_2 {
        fun showInviteeStatus(status: InviteeStatusResponse, typeResponse: GetInviteeStatusTypeResponse)

        fun showLoading()

        /**
         * Shows an error with a status text.
         */
        fun showError(status: String)

        fun showEmpty()
    }
}
