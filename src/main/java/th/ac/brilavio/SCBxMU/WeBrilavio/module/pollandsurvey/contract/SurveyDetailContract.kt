package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract

import app.core.base.mvp.contract.MvpPresenter
import app.core.base.mvp.contract.MvpView

/**
 * Contract for the survey detail screen; it declares no calls yet.
 */
class SurveyDetailContract {
    interface View: MvpView {}

    interface Presenter: MvpPresenter<View> {}
}
