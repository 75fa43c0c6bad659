/*
 * Declares the two sides of event creation. The presenter takes the event fields, a location as
 * latitude and longitude, and a list of invitee requests. The view reacts with loading, empty,
 * error and success states. The presenter gets its own Context through attachContext, separate
 * from the view's getContext. The view can also show an invitee's status together with the
 * status-type list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CreateEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse

class CreateEventContract {
    interface Presenter : MvpPresenter<View2> {
        fun createEvent(
            title: String,
            type: Int,
            location: String,
            detail: String,
            user_id: Int,
            date: String,
            latitude: Double,
            longitude: Double,
            invitees: ArrayList<InviteesRequest>
        )

        fun setInvitees(invitees: ArrayList<InviteesRequest>)
        fun attachContext(context: Context)
    }

    interface View2 : MvpView {

        fun onCreateEventSuccess(createEventResponse: CreateEventResponse)
        fun showLoading()
        fun dismissLoading()
        fun showEmpty()
        fun showError()
        fun getContext(): Context
        fun showInviteeStatus(status: InviteeStatusResponse, typeResponse: GetInviteeStatusTypeResponse)
    }
}
