package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Contract offering load, refresh and cancel of items.
 */
class RetryContract {

    interface Presenter : MvpPresenter<View> {
        fun loadItems()

        fun refreshItems()

        /**
         * Lets the view stop loading still in progress.
         */
        fun cancelItems()
    }

    interface View : MvpView {
    }
}
