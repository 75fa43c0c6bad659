/*
 * Declares the year-level calendar contract. The presenter loads one month's events for a year,
 * with a separate visitor variant. The view receives the response tagged with its month and year,
 * or an error.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse

class YearLevelContract {

    interface Presenter : MvpPresenter<View2> {
        fun loadEvents(year: Int, month: Int)
        fun loadEventVisitors(year: Int, month: Int)
    }

    interface View2 : MvpView {
        /**
         * The parameter order here is month then year, while loadEvents takes year then month.
         */
        fun onInquiryLoaded(inquiry: InquiryEventResponse, month: Int, year: Int)
        fun onError(e: Throwable)
        fun getContext(): Context
    }
}
