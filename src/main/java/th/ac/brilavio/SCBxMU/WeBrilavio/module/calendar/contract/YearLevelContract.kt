package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse

class YearLevelContract {

    /**
     * Presenter attached to a YearLevelContract.View; it loads one month's events for a signed-in
     * user or for a visitor.
     */
    interface Presenter : a_2<View> {
        fun loadEvents(year: Int, month: Int)
        fun loadEventVisitors(year: Int, month: Int)
    }

    interface View : c_2 {
        /**
         * Passes back the month and year that were asked for, so the view knows which month the
         * result belongs to.
         */
        fun onInquiryLoaded(inquiry: InquiryEventResponse, month: Int, year: Int)
        fun onError(e: Throwable)
    }
}
