/*
 * Binds BasePresenterImpl, typed to OAuthLoginContract.View2, to LoginProfileContract.Presenter
 * with an empty body, so all behaviour is inherited.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter

import mvp.core.base.common.contract.BasePresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.OAuthLoginContract

class LoginProfileView : BasePresenterImpl<OAuthLoginContract.View2>(), LoginProfileContract.Presenter {



}
