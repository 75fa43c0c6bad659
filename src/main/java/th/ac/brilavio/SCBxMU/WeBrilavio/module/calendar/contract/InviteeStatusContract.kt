/*
 * Declares the presenter and view for viewing and answering an event invitation. The presenter
 * loads status types for an event and sends a status change with an optional event code. It also
 * builds display strings from the invitee list, the alert type and the owner. The view shows the
 * loaded status, reports load or update errors and receives the new status after an update.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventAlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventOwner
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse

class InviteeStatusContract {
    interface InviteeStatusMvpPresenter : MvpPresenter<InviteeStatusMvpView> {
        fun loadInviteeStatusType(eventId: Int)

        fun updateInviteeStatus(eventId: Int, status: String?, eventCode: String?)

        /**
         * This helper and the two below accept null input, yet each must return a non-null String.
         */
        fun getCurrentUserStatus(invitees: ArrayList<InviteeStatus>?): String

        fun getAlertTypeName(alertType: GetMyEventAlertType?): String

        fun getOwnerName(owner: GetMyEventOwner?): String
    }

    interface InviteeStatusMvpView : MvpView {
        fun showInviteeStatus(status: InviteeStatusResponse, typeResponse: GetInviteeStatusTypeResponse)

        fun showLoadError()

        fun onStatusUpdated(status: String?)

        fun showUpdateError()

        fun getContext(): Context
    }
}
