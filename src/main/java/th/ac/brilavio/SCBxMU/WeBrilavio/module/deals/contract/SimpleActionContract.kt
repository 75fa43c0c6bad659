package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Contract for a single data request with no view callbacks.
 */
class SimpleActionContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun requestData()
    }

    interface View : MvpView {

    }

    // deals: the onboarding screen as its presenter's view
    interface View2 : View
}
