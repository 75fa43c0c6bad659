package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseMasterModel

/**
 * Contract for the point conditions screen.
 */
class PointConditionContract {
    interface Presenter : MvpPresenter<View> {
        fun loadPointCondition()
    }

    interface View : MvpView {
        /**
         * Nullable: the view must cope with no conditions data.
         */
        fun showPointCondition(response: PointConditionResponseMasterModel?)
    }
}
