/*
 * Declares what the terms screen must offer its presenter: a context, and the two outcomes of a
 * terms load, where showTerms receives the response and showProgressBar is called otherwise.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse

class TermsContract {

    interface TermsView : MvpView {
        /** The screen, as the context presenters use. */
        fun getContext(): Context
        fun showTerms(termsAndConditionResponse: TermsAndConditionResponse)
        fun showProgressBar()
    }

    interface TermsPresenter : MvpPresenter<MvpView>

}
