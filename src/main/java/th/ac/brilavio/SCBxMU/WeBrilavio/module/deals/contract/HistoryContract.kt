/*
 * Declares a presenter that fetches history either as a numbered page or as one entry by id, and a
 * view that receives both kinds of result as the same non-null response type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.HistoryModelResponse

class HistoryContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun requestHistoryPage(page: Int)

        fun requestHistoryDetail(id: Int)
    }

    interface View : MvpView {
        fun showHistory(response: HistoryModelResponse)
        fun showHistoryDetail(response: HistoryModelResponse)
    }

    // deals: the history lists as its presenter's view
    interface View2 : View
}
