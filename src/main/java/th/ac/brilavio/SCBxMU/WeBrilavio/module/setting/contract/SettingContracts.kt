package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Groups the setting screen's view and presenter types; neither declares members of its own.
 */
class SettingContracts {

    interface SettingView : c_2 {

    }

    interface SettingPresenter : a_2<SettingView> {



    }

}
