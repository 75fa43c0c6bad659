package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract

import mvp.MvpPresenter
import mvp.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportHistoryResponse

class IncidentHistoryContract {

    /**
     * Screen contract for report history: toggles the empty state and shows either the history or
     * an event submit result.
     */
    interface View2 : MvpView {
        fun showEmptyState()
        fun hideEmptyState()
        /**
         * Receives the full history response rather than a list of items.
         */
        fun showIncidentHistory(dataReportHistoryResponse: IncidentReportHistoryResponse)
        fun showEventSubmitResult(eventSubmitRegisResponse: EventSubmitRegisResponse)
    }

    interface Presenter : MvpPresenter<View2> {
    }

}
