package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter

import mvp.framework.base.core.view.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveyDetailContract

/**
 * Presenter that ignores attach and detach and keeps no view.
 */
class EmptyPollListView : SurveyDetailContract.Presenter{
    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView?) {

    }

}
