/*
 * Declares a login presenter that takes an email and a password, and a view that can close its
 * activity or open a web view built from an SsoResponse.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse

class SsoContract {
    interface CalendarInvitePresenter : MvpPresenter<CalendarInviteView> {
        fun login(
            email: String,
            password: String
        )
    }

    interface CalendarInviteView : MvpView {
        fun closeActivity()
        fun openWebView(ssoResponse: SsoResponse)
    }
}
