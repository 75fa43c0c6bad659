/*
 * Empty MVP contract pairing a settings view with a presenter bound to it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class SettingContracts {

    interface SettingView : MvpView {

    }

    interface SettingPresenter : MvpPresenter<SettingView> {



    }

}
