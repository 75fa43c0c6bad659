/*
 * Provides a SurveyDetailContract presenter whose attach and detach do nothing, so it holds no
 * view and sends no requests.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveyDetailContract

class EmptyPollListView : SurveyDetailContract.Presenter{
    override fun detachView() {

    }

    override fun attachView(mvpView: SurveyDetailContract.View) {

    }

}
