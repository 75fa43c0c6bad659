/*
 * Declares a presenter that requests earn-and-burn points as a window given by start and length,
 * and a view that shows a non-null result or an empty state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointMasterResponseModel

class EarnAndBurnPointContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun requestPoints(start: Int, length: Int)
    }


    interface View : MvpView {
        fun showEarnAndBurnPoints(response: EarnAndBurnPointMasterResponseModel)

        fun showEmpty()
    }
}
