/*
 * Turns incident-history and event-submit responses into calls on a view that is passed in at
 * construction and stored in the field named presenter. Each nested Consumer holds the outer
 * presenter and reaches the view through it, so results and errors go straight to that view.
 * History results show the list only on code 20000; any other code, like any error, hides the
 * empty state. Submit results whose code isUniversityCode flags become a ResponseErrorException.
 * The submit error consumer sends code 42202 to the shared HTTP error handler and shows the empty
 * state for everything else.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter

import io.reactivex.functions.Consumer
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportHistoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.IncidentHistoryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class IncidentReportPresenter(private val presenter: IncidentHistoryContract.View2,
                              private val activity: IncidentReportActivity) : IncidentHistoryContract.Presenter {

    class HistoryLoadConsumer(private val presenter: IncidentReportPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            // The cast throws ClassCastException if the emitted item is of another type.
            t as IncidentReportHistoryResponse
            if (t.resultCode == 20000) {
                presenter.presenter.showIncidentHistory(t)
            } else {
                presenter.presenter.hideEmptyState()
            }
        }
    }

    class HistoryErrorConsumer(private val presenter: IncidentReportPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            t as Throwable
            t.printStackTrace()
            presenter.presenter.hideEmptyState()
        }
    }



    /**
     * A result code that isUniversityCode flags is turned into an exception, so the error is raised from
     * inside this consumer rather than passed on as a result.
     */
    class SubmitResponseConsumer(val presenter: IncidentReportPresenter)  : Consumer<Any>  {
        override fun accept(t: Any) {
            t as EventSubmitRegisResponse
            // resultCode is a string here, so a non-numeric value makes parseInt throw
            // NumberFormatException before the check runs.
            if (UniversityFormatorUtils.instance.isUniversityCode(Integer.parseInt(t.resultCode))) {
                throw ResponseErrorException(ExceptionResponse(t.resultCode
                        , t.resultDescription
                        , t.developerMessage))
            }

            presenter.presenter.showEventSubmitResult(t)
        }
    }

    class SubmitErrorConsumer (val presenter: IncidentReportPresenter): Consumer<Any> {
        override fun accept(t: Any) {
            t as Throwable
            t.printStackTrace()
            when (t)  {
                is ResponseErrorException -> {
                    if(t.isResultCode42202()) {
                        // The view's context must be the base activity, or this cast throws.
                        UniversityHttpManager
                                .instance
                                .handleError(t, presenter.presenter.getContext() as UniversityBaseActivity, true)
                    } else {
                        presenter.presenter.showEmptyState()
                    }
                }
                else -> presenter.presenter.showEmptyState()
            }
        }

    }


    /**
     * Both lifecycle methods are empty, so the view passed to the constructor stays referenced for
     * the presenter's lifetime.
     */
    override fun detachView() {

    }

    override fun attachView(view: IncidentHistoryContract.View2) {

    }
}
