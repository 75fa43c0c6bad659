/*
 * Pairs a view that shows a loading state or a loaded PollSurveyListModel with a presenter that
 * loads the list. The two are typed to each other through MvpPresenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyListModel

class PollSurveyListContract {
    interface View : MvpView {
        fun showLoading()
        fun showPollSurveyList(pollSurveyListModel: PollSurveyListModel)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadPollSurvey()
    }
}
