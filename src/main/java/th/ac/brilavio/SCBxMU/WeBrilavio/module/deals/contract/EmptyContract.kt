package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Placeholder contract with no presenter or view members.
 */
class EmptyContract {
    interface Presenter : MvpPresenter<MvpView> {

    }

    interface View : MvpView {

    }

    // deals: the points screen as its presenter's view
    interface View2 : View
}
