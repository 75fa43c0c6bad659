/*
 * Pairs the presenter and view interfaces for the Shareway terms flow. The presenter loads and
 * accepts terms and turns a response into display text. The view shows terms, reports load or
 * accept errors, or carries on after acceptance.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquirySharewayTermAgreeResponse

class SharewayContract {
    interface Presenter : MvpPresenter<View> {

        fun acceptTerm()

        fun loadTerm()

        /**
         * The result may be null, and SharewayFragment puts it into the dialog arguments
         * unchanged.
         */
        fun formatTerm(inquirySharewayTermAgreeResponse: InquirySharewayTermAgreeResponse): String?


    }

    interface View : MvpView {

        fun submitAccept()

        fun showLoadError()

        fun showTerm(inquirySharewayTermAgreeResponse: InquirySharewayTermAgreeResponse)

        fun showAcceptError()


    }
}
