/*
 * Empty MVP contract pairing a View2 marker with a presenter typed to it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class LoginContract {

	interface View2 : MvpView {

	}

	interface Presenter : MvpPresenter<View2> {

	}
}
