/*
 * Declares a search presenter whose search, load-more and filter calls all take the same request
 * model and a nullable page, and a view that gets a nullable result or an empty state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SearchDealRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse

class DealSearchContract {

    interface View : MvpView {
        fun showDeal(response: DealModelResponse?)

        fun showEmpty()
    }

    interface Presenter : MvpPresenter<MvpView> {
        fun searchDeals(request: SearchDealRequestModel, page: Int?)

        fun loadMoreDeals(request: SearchDealRequestModel, page: Int?)

        fun filterDeals(request: SearchDealRequestModel, page: Int?)
    }


}
