package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Contract for a single data request with no view callbacks.
 */
class SimpleActionContract {
    interface Presenter : MvpPresenter<View> {
        fun requestData()
    }

    interface View : MvpView {

    }
}
