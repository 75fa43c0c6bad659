package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b

import base.mvp.MvpPresenter
import base.mvp.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse

class TermsContract {

    interface TermsView : MvpView {
        fun showTerms(termsAndConditionResponse: TermsAndConditionResponse)
        /**
         * Called both on a failed request and on a non-20000 result code, not only while loading.
         */
        fun showProgressBar()
    }

    interface TermsPresenter : MvpPresenter

}
