/*
 * Declares a presenter with three argument-free actions: loading landing deals, checking in and
 * authorizing. Its view receives landing deals, check-in, authorization and SCB status results,
 * all non-null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBAuthorizeResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel

class LandingContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun loadLandingDeals()

        fun checkin()

        fun authorize()
    }

    interface View : MvpView {
        fun showDailyCheckin(response: DailyCheckinResponseModel)

        fun showLandingDeals(response: LandingDealResponse)

        fun showAuthorize(response: SCBAuthorizeResponseModel)

        /**
         * The parameter is named item rather than response, but it is a status response model like
         * the other callbacks take.
         */
        fun showSCBStatus(item: SCBStatusResponseModel)
    }


    // deals: the deals home as its presenter's view
    interface View2 : View
}
