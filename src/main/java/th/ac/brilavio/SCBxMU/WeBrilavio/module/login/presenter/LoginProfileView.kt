package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter

import base.mvp.core.common.contract.BasePresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginProfileContract

/**
 * Declares no members of its own. Everything comes from BasePresenterImpl bound to
 * LoginProfileContract.View.
 */
class LoginProfileView : BasePresenterImpl<LoginProfileContract.View>(), LoginProfileContract.Presenter {



}
