/*
 * Declares the presenter and view sides of a screen that both creates and edits events. Here the
 * presenter is EventRepositoryCallback, which deletes an event or some of its invitees, saves an
 * event with an isUpdate flag, searches invitees by email through the activity and loads status
 * types. The view handles navigation, loading, invitee refresh and several distinct error
 * messages.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity

class CreateOrUpdateEventContract {

    interface EventRepositoryCallback : MvpPresenter<View2> {
        fun deleteEvent(eventId: Int)

        /**
         * The text fields and user_id are nullable, but type, coordinates, invitees, eventId and
         * isUpdate must always be given.
         */
        fun updateEvent(title: String?, type: Int, location: String?, detail: String?, user_id: Int?, date: String?, latitude: Double, longitude: Double, invitees: ArrayList<InviteesRequest>, eventId: Int, isUpdate: Boolean)

        fun deleteInvitee(eventId: Int, invitees: ArrayList<InviteeStatus>)

        fun searchInviteeByEmail(activity: CreateOrUpdateEventActivity)
        fun loadInviteeStatusTypes()
    }

    interface View2 : MvpView {

        fun openSearchFriend()

        fun openInviteeList(response: GetInviteeStatusTypeResponse)

        fun onBackClicked()

        fun hideLoading()

        fun showLocationError()

        fun showPublicQrError()

        fun refreshInvitees()

        fun showContactLoadError()

        fun onCloseClicked()

        fun onCancelClicked()

        fun getContext(): Context
    }
}
