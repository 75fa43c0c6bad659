/*
 * Keeps a nullable reference to the login view: attachView stores it and detachView clears it, so
 * it is null outside that window.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginContract

class LoginPresenter : LoginContract.Presenter {
    private var view: LoginContract.View2? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: LoginContract.View2) {
        view = mvpView
    }
}
