package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract

import app.base.mvp.core.api.MvpPresenter
import app.base.mvp.core.api.MvpView

/**
 * Groups the view and presenter interfaces for the terms acceptance screen.
 */
class TermsContract {
    interface TermsView : MvpView {
        fun onAcceptSucceeded()
        fun onAcceptFailed()
    }
    interface TermsPresenter : MvpPresenter
}
