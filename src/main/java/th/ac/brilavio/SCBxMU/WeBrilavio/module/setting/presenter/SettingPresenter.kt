package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.presenter

import a.a.a.a.a.b_2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.contract.SettingContracts

/**
 * Has no members of its own; all behaviour comes from the base class.
 */
class SettingPresenter : b_2<SettingContracts.SettingView>(), SettingContracts.SettingPresenter
