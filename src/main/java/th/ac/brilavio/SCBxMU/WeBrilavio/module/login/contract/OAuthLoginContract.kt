/*
 * Empty MVP contract: a View2 marker and a presenter bound to it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class OAuthLoginContract {

	interface View2 : MvpView

	interface Presenter : MvpPresenter<View2>
}
