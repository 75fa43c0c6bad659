package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity

/**
 * Contract for one screen that either creates an event or updates an existing one.
 */
class CreateOrUpdateEventContract {

    interface EventRepositoryCallback : a_2<View> {
        fun loadEvent(eventId: Int)

        /**
         * isUpdate picks between create and update, and eventId names the event that is updated.
         * user_id may be null.
         */
        fun saveEvent(title: String, type: Int, location: String, detail: String, user_id: Int?, date: String, latitude: Double, longitude: Double, invitees: ArrayList<InviteesRequest>, eventId: Int, isUpdate: Boolean)

        fun onInviteesLoaded(eventId: Int, invitees: ArrayList<InviteeStatus>)

        /**
         * Gives the callback the activity, which it keeps until releaseCallbacks is called.
         */
        fun attachActivity(activity: CreateOrUpdateEventActivity)
        fun releaseCallbacks()
    }

    interface View : c_2 {

        fun showNoInvitees()

        fun showInviteeStatusTypes(response: GetInviteeStatusTypeResponse)

        fun showLoading()

        fun dismissLoading()

        fun showEmpty()

        fun showError()

        fun showCreateEventSuccess()

        fun showUpdateEventSuccess()

        /**
         * Shown when the requested event does not exist.
         */
        fun showEventNotFound()

        /**
         * Shown when the event data cannot be used.
         */
        fun showInvalidEvent()
    }
}
