/*
 * Presenter for the settings screen; it declares no members of its own, so all of its behaviour
 * comes from BasePresenterImpl.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.presenter

import mvp.core.base.common.contract.BasePresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.contract.SettingContracts

class SettingPresenter : BasePresenterImpl<SettingContracts.SettingView>(), SettingContracts.SettingPresenter
