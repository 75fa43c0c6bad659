package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract

import app.base.mvp.core.api.MvpPresenter
import app.base.mvp.core.api.MvpView

/**
 * Groups the first-login view and presenter interfaces; neither adds members.
 */
class FirstLoginContract {
    interface FirstLoginView : MvpView
    interface FirstLoginPresenter : MvpPresenter
}
