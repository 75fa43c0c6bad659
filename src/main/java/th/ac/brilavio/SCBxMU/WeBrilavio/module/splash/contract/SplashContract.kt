package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse

class SplashContract {

    /**
     * The splash screen can show an error, offer a retry, or move on to the next screen.
     */
    interface View2 : MvpView {
        fun showError()
        fun navigateNext()
        fun showRetry()
    }

    interface Presenter : MvpPresenter<View2> {
        /**
         * Presenter attached to a View2 starts the splash loading.
         */
        fun loadData()

        /** The splash has handed over to the next screen; nothing to do by default. */
        fun onSplashDone() {}

        /** The splash could not go on for the given view; nothing to do by default. */
        fun onSplashError(error: MvpView) {}
    }

    /**
     * The start-up screen (SplashScreenActivity) as SplashPresenter drives it: the screen's steps
     * are declared first; the presenter's results below lead to them unless a screen overrides
     * them.
     */
    interface DataLoadView : MvpView {
        fun getContext(): Context

        /** Content pages for the main screen's broadcast loaded; the splash can be shown. */
        fun onContentPagesLoaded(response: ContentPagesResponse?)

        /** The content pages could not be loaded; the splash is shown all the same. */
        fun onBoardcastFailure()

        fun onNotificationCountLoaded(response: NotificationCountResponseModel)

        /** Loads the notification count and the content pages. */
        fun fetchNotificationCount()

        /** The current terms arrived: the terms screens come next. */
        fun onTermsLoaded(response: TermsAndConditionResponse)

        /** The signed-in user has accepted the current terms. */
        fun openHomeIfLoggedIn()

        /** The signed-in user must accept newer terms. */
        fun proceedToTerms()

        fun showProgressBar()
        fun showLocationError()
        fun showNoInternetError()
        fun showErrorAndHide()
        fun resetUserSession()

        // The presenter's results

        /** The tiles were merged into the saved menu: the start goes on with the notification count and content pages. */
        fun onTileComplete() = fetchNotificationCount()

        /** The tiles could not be loaded: the saved menu stays, and the start goes on. */
        fun onTileError() = fetchNotificationCount()

        fun onContentPagesError() = onBoardcastFailure()

        /** No network connection (ApiException). */
        fun onApiError() = showNoInternetError()

        /** The service status could not be had or was not a success: the service is out of reach. */
        fun onCommonError() = showNoInternetError()

        fun onNotificationCount(response: NotificationCountResponseModel) = onNotificationCountLoaded(response)

        fun onTermsError() = showErrorAndHide()

        fun onTermsValid() = openHomeIfLoggedIn()

        fun onTermsUpdateRequired() = proceedToTerms()

        /** The terms status of the signed-in user could not be had. */
        fun onFetchFailed() = showErrorAndHide()
    }
}
