/*
 * Declares a presenter with one argument-free submit action and a view that shows and hides
 * progress; View2 also gives a context.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context

class ActionContract {
    interface Presenter : MvpPresenter<MvpView> {
        fun submit()
    }

    interface View : MvpView {
        fun showProgress()

        fun hideProgress()
    }

    // deals: the terms screen as its presenter's view
    interface View2 : View {
        /**
         * This context is nullable, unlike the non-null getContext in the other View2 interfaces,
         * so callers must check it.
         */
        fun getContext(): Context?
    }
}
