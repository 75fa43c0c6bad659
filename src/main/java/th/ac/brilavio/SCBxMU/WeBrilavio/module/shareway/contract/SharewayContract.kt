package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquirySharewayTermAgreeResponse

class SharewayContract {
    /**
     * Loads terms, records acceptance and formats a term response into the text shown to the user.
     */
    interface Presenter : a_2<View> {

        fun acceptTerm()

        fun loadTerm()

        fun formatTerm(inquirySharewayTermAgreeResponse: InquirySharewayTermAgreeResponse): String


    }

    /**
     * Callbacks the presenter uses to report load and accept outcomes.
     */
    interface View : c_2 {

        fun submitAccept()

        fun showLoadError()

        fun showTerm(inquirySharewayTermAgreeResponse: InquirySharewayTermAgreeResponse)

        fun showAcceptError()


    }
}
