package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Placeholder contract with no presenter or view members.
 */
class EmptyContract {
    interface Presenter : MvpPresenter<View> {

    }

    interface View : MvpView {

    }
}
