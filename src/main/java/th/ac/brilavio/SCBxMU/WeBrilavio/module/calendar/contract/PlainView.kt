package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpView

/**
 * View with no members beyond MvpView.
 */
interface PlainView : MvpView {
    val context: android.content.Context
}
