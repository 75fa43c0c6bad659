/*
 * Declares a presenter that adds, removes and loads deals, and a view that declares no callbacks;
 * only View2 adds a member, a non-null context.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DealModelRequest

class DealRequestContract {

    interface View : MvpView {

    }

    interface Presenter : MvpPresenter<MvpView> {
        /**
         * Each add or remove carries a page number along with the deal.
         */
        fun addDeal(deal: DealModelRequest, page: Int)

        fun removeDeal(deal: DealModelRequest, page: Int)

        fun loadDeals()
    }



    // deals: the deal list screen as its presenter's view
    interface View2 : View {
        fun getContext(): Context
    }
}
