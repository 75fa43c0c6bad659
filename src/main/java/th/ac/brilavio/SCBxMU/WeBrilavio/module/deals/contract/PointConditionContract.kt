/*
 * Declares a presenter that loads point conditions with no arguments, and a view that shows either
 * the conditions or a message, both nullable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseMasterModel

class PointConditionContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun loadPointCondition()
    }

    interface View : MvpView {
        fun showPointCondition(response: PointConditionResponseMasterModel?)

        fun showMessage(response: MessageModelResponse?)
    }

    // deals: the points screen as its presenter's view
    interface View2 : View {
        /**
         * This is non-null, so every implementer must supply a context.
         */
        fun getContext(): Context
    }
}
