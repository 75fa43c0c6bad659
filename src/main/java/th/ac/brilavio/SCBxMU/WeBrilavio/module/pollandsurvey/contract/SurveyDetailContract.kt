/*
 * Declares empty view and presenter interfaces for survey detail, linked through
 * MvpPresenter<View>.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class SurveyDetailContract {
    interface View: MvpView {}

    interface Presenter: MvpPresenter<View> {}
}
