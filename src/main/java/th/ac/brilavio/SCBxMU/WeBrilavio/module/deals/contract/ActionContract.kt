package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Contract for a single submit action with progress display.
 */
class ActionContract {
    interface Presenter : MvpPresenter<View> {
        fun submit()
    }

    interface View : MvpView {
        /**
         * Calls to showProgress should be matched by hideProgress once submit finishes.
         */
        fun showProgress()

        fun hideProgress()
    }
}
