/*
 * Declares the incident history view, which toggles an empty state, renders a history response or
 * an event-submit result, and exposes its Context; the presenter adds nothing to the MVP base
 * type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportHistoryResponse

class IncidentHistoryContract {

    interface View2 : MvpView {
        fun showEmptyState()
        fun hideEmptyState()
        fun showIncidentHistory(dataReportHistoryResponse: IncidentReportHistoryResponse)
        fun showEventSubmitResult(eventSubmitRegisResponse: EventSubmitRegisResponse)
        /**
         * Gives callers holding only this interface a Context from the view.
         */
        fun getContext(): Context
    }

    interface Presenter : MvpPresenter<View2> {
    }

}
