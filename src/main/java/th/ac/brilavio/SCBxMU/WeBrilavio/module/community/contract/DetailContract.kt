/*
 * Declares an MVP view that only supplies a Context, paired with a presenter contract that adds no
 * methods.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class DetailContract {

    interface DetailView : MvpView {
        fun getContext(): android.content.Context
    }

    interface DetailPresenter : MvpPresenter<DetailView> {}

}
