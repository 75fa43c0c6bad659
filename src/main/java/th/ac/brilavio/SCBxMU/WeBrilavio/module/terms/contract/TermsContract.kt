/*
 * Defines the terms view, which exposes a Context and receives success or failure of the accept
 * call, plus its presenter type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class TermsContract {
    interface TermsView : MvpView {
        val context: Context
        fun onAcceptSucceeded()
        fun onAcceptFailed()
    }
    interface TermsPresenter : MvpPresenter<MvpView>
}
