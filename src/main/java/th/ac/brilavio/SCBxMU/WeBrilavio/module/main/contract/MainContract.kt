/*
 * Declares what the main screen's presenter may call back on its view. Each request (content
 * pages, notifications, logout, terms, tiles or the profile picture) reports through a success
 * method and a failure method, and loads pass along their parsed response model.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2ResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse

/**
 * The main screen (UniversityMainActivity) and its presenter (MainPresenter).
 */
interface MainContract {

    interface MainView : MvpView {
        val context: Context

        fun onContentPagesLoaded(response: ContentPagesResponse)
        fun onContentLoadError()
        /**
         * A server failure has its own callback, with no success pair, separate from the
         * content-specific error.
         */
        fun onServerError()
        fun onNotificationLoaded(response: NotificationV2ResponseModel)
        fun onNotificationLoadFailed()
        fun onNotificationCountLoaded(response: NotificationCountResponseModel)
        fun onNotificationDeleteSuccess()
        fun onNotificationDeleteError()
        fun onLogoutSuccess()
        fun onLogoutError()
        fun onTermsLoaded(response: TermsAndConditionResponse)
        fun onTermsLoadError()
        fun onTermsAgreed(response: TermsAndConditionResponse)
        fun onTermsAgreedError()
        fun onTileLoadComplete()
        fun onTileLoadError()
        fun onProfileImageUpdated()
        fun onProfileImageUpdateError()
    }

    /**
     * Adds no methods of its own; the presenter's whole surface comes from MvpPresenter bound to
     * MainView.
     */
    interface MainPresenterContract : MvpPresenter<MainView>
}
