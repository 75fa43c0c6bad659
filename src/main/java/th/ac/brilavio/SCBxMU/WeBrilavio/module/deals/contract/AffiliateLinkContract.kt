/*
 * Declares a presenter that requests affiliate links with no arguments and a view that receives
 * the resulting response.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkModelResponse

class AffiliateLinkContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun requestAffiliateLink()
    }

    interface View : MvpView {
        /**
         * The response is nullable, so implementers must handle null.
         */
        fun showAffiliateLink(response: AffiliateLinkModelResponse?)
    }

    // deals: the partner list as its presenter's view
    interface View2 : View
}
