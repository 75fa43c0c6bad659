/*
 * Declares a presenter whose checkin takes no arguments, and a view that shows either a non-null
 * check-in result or an empty state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel

class DailyCheckinContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun checkin()
    }

    interface View : MvpView {
        fun showCheckinResult(response: DailyCheckinResponseModel)

        fun showEmpty()
    }

    // deals: the screens refreshing the points as its presenter's view
    interface View2 : View
}
