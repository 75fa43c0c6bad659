/*
 * Declares a presenter that acts on list items addressed by position, or by a start and end for a
 * range, and a view that declares no callbacks.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class ItemActionContract {

    interface Presenter : MvpPresenter<MvpView> {
        fun selectItem(position: Int)

        fun selectItemRange(start: Int, end: Int)

        fun removeItem(position: Int)

        fun favoriteItem(position: Int)

        fun shareItem(position: Int)
    }

    interface View : MvpView {

    }
}
