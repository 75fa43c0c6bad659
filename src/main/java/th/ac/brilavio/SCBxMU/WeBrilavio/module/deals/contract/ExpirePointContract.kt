/*
 * Declares a presenter offering argument-free refresh and retry, and a view that shows expiring
 * points, a loading state and the customer profile.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExpirePointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBCustomerProfileResponseModel

class ExpirePointContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun refresh()

        fun retry()
    }

    interface View : MvpView {
        /**
         * Both response callbacks accept null, so the view must handle a missing result or
         * profile.
         */
        fun showExpirePoints(response: ExpirePointMasterResponseModel?)

        fun showLoading()

        fun showCustomerProfile(response: SCBCustomerProfileResponseModel?)
    }



    // deals: the points landing page as its presenter's view
    interface View2 : View
}
