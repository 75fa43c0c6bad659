/*
 * Declares a presenter that sends a profile-creation request or cancels it, and a view that
 * receives results through four callbacks: the created profile, a message, a token and a status.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.CreateCustomerProfileResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.CreateSCBUserProfileRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBTokenResponseModel

class CreateProfileContract {
    /**
     * All four callbacks take non-null responses, so a presenter must not pass null to any of
     * them.
     */
    interface View : MvpView {
        fun showCustomerProfile(response: CreateCustomerProfileResponseModel)

        fun showMessage(response: MessageModelResponse)

        fun showSCBToken(response: SCBTokenResponseModel)

        fun showSCBStatus(response: SCBStatusResponseModel)
    }

    interface Presenter : MvpPresenter<MvpView> {
        fun requestProfile(request: CreateSCBUserProfileRequestModel)

        /**
         * Takes no argument, unlike requestProfile.
         */
        fun cancel()
    }

    // deals: the screen finishing the SCB Easy link as its presenter's view
    interface View2 : View
}
