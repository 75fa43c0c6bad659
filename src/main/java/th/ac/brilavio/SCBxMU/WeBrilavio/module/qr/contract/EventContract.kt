/*
 * Declares the view callbacks for event features, with a presenter that adds nothing to
 * MvpPresenter<View>. The callbacks cover registration info, registration submission, class
 * check-in, polls and surveys, a friend profile and a contact, plus screen states for loading,
 * retry, progress, network error and empty results. Several results come in variants: plain, with
 * a message, or as an update. The submit callbacks can also carry the matching registration info.
 * Login redirection and a logout dialog with a title and error text are also part of the view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ErrorDetailException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventClassCheckInData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventRegInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendProfileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

class EventContract {
    interface View : MvpView {
        fun showRegInfo(regResponse: EventRegInfoResponse)
        fun showRegInfoWithMessage(regResponse: EventRegInfoResponse, message: String)
        fun showRegInfoUpdate(regResponse: EventRegInfoResponse, message: String)
        fun showFriendProfile(friendProfileResponse: FriendProfileResponse)
        fun showSuccess()
        fun showSubmitRegisResult(response: EventSubmitRegisResponse)
        fun showSubmitRegisUpdate(response: EventSubmitRegisResponse, info: EventRegInfoResponse)
        fun showSubmitRegisResultWithInfo(response: EventSubmitRegisResponse, info: EventRegInfoResponse)
        fun showCheckInResult(response: EventClassCheckInData)
        fun showCheckInResultWithMessage(response: EventClassCheckInData, message: String)
        fun showPollInfo(response: PollInfoResponse)
        fun showPollInfoWithMessage(response: PollInfoResponse,message:String)
        fun showPollSurvey(surveyResponse: PollSurveyInfoModel,message:String)
        /**
         * Date and time reach the view as two separate strings alongside the contact record.
         */
        fun showContact(body: KUContactRealmModel, date: String, time: String)
        fun navigateToLogin()

        /**
         * Method for showing an API error
         */
        fun showApiError(error: ErrorDetailException)


        fun showLoading()

        fun hideLoading()

        fun showRetry()

        fun hideRetry()

        fun showProgress()

        fun showNetworkError()
        fun showEmptyState()
        fun createLogoutDialog(title: String, msgError: String)
        fun showAddFriendError()
    }

    /**
     * Declares no methods, so callers get only what MvpPresenter offers.
     */
    interface Presenter : MvpPresenter<View> {

    }
}
