package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract

import android.content.Context

/**
 * The profile side of the university sign-in: once the OAuth web view hands over an access token,
 * LoginProfilePresenter signs in with it, loads and stores the user's profile, and tells the
 * sign-in screen how that ended.
 */
class LoginProfileContract {

    /** The OAuth sign-in screen, told the outcome of the profile chain. */
    interface View2 : OAuthLoginContract.View2 {

        /**
         * Each screen implementing this view supplies the Context the profile chain works with.
         */
        val context: Context

        /** Signed in: profile stored, login list and content pages saved. */
        fun onLoginSuccess()

        /** The profile call did not answer 20000, or the server refused the sign-in. */
        fun onLoginFailed()

        /** The server answered 42201: this user may not use the app. */
        fun onResultCode42201()

        /** The server answered 40100: the token was not accepted. */
        fun onUnauthorized()

        /** The server answered 50000. */
        fun onServerError()

        /** The request itself failed (network, or an answer that could not be read). */
        fun onRequestError()
    }

    /** A presenter of the login chooser (LoginUniversityFragment), typed to its view. */
    interface Presenter : OAuthLoginContract.Presenter
}
