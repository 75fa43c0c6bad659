package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse

/**
 * Contract for signing in with email and password.
 */
class SsoContract {
    interface Presenter : a_2<View> {
        fun login(
            email: String,
            password: String
        )
    }

    interface View : c_2 {
        /**
         * Called once the login request has been sent, before any result comes back.
         */
        fun onSsoRequested()
        fun onSsoSuccess(ssoResponse: SsoResponse)
    }
}
