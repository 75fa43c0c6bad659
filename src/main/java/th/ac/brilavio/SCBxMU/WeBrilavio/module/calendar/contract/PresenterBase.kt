package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Presenter tied to the plain MvpView view type rather than a screen-specific view.
 */
interface PresenterBase : MvpPresenter<MvpView>
