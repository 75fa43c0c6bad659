/*
 * Pairs a presenter that submits one answer by id, which may be null, with a view that has
 * loading, success and error states. Both the success and error states receive a PollSurveySubmit.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit

class SurveySubmitContract {
    interface View: MvpView {
        fun showLoading()
        fun showSubmitSuccess(submit: PollSurveySubmit)
        fun showSubmitError(submit: PollSurveySubmit)
    }

    interface Presenter: MvpPresenter<View> {
        fun submitAnswer(answerId: Int?)
    }
}
