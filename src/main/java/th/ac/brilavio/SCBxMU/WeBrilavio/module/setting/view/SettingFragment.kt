/*
 * Settings screen that shows a language switch and a close button. At construction it reads the
 * saved language once. onCreate binds the host activity, and later calls rely on that binding.
 * onViewCreated sets the switch's starting state from the saved language, wires throttled close
 * clicks to CloseClickConsumer, and only then attaches LanguageCheckListener. The companion's
 * isThai flag is shared by all instances and is changed only through setThai.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jakewharton.rxbinding2.view.RxView
import com.kyleduo.switchbutton.SwitchButton
import mvp.core.base.ui.contract.MvpPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.contract.SettingContracts
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.presenter.SettingPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import java.util.Locale
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView

class SettingFragment : BaseMvpFragment<SettingContracts.SettingView, SettingContracts.SettingPresenter>(), SettingContracts.SettingView {
    private val presenter = SettingPresenter()
    /**
     * Read once when the fragment object is constructed, so a language change made later does not
     * update this value on the same instance.
     */
    private val savedLanguage = UniversityPrefs.getInstance().currentLanguage

    lateinit var activityMain : UniversityMainActivity
    var locale: Locale? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a UniversityMainActivity or this cast throws; closeSettings and
        // LanguageCheckListener use activityMain, so this must run before them.
        activityMain = host as UniversityMainActivity
    }

    override fun createPresenter(): SettingContracts.SettingPresenter {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.university_setting_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val switchButton = requireView().findViewById<SwitchButton>(R.id.sw_switch_language)

        // isLanguageChanged("en") is true for any saved language other than "en". For example,
        // saved "th" starts the switch checked, which matches the listener's rule that checked
        // means Thai.
        switchButton.isChecked = isLanguageChanged("en")

        // throttleFirst lets the first click through and drops the rest for 500 ms, so a double
        // tap pops the fragment only once.
        RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_setting)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(CloseClickConsumer(this))

        requireView().findViewById<SwitchButton>(R.id.sw_switch_language).setTextColor(Color.MAGENTA)

        // Attached after the initial checked state is set above, so setting that state does not
        // fire a locale change.
        requireView().findViewById<SwitchButton>(R.id.sw_switch_language).setOnCheckedChangeListener(LanguageCheckListener(this))

    }

    /**
     * Pops using the passed fragment's activityMain, not this instance's.
     */
    fun closeSettings(skinnyWomanSApp: SettingFragment) {
        skinnyWomanSApp.activityMain.popCurrentFragment()
    }

    /**
     * Compares against the language captured at construction. For example, "en" against saved "en"
     * gives false.
     */
    fun isLanguageChanged(codeLang: String): Boolean {
        return codeLang != savedLanguage
    }


    companion object {

        @JvmStatic
        var isThai : Boolean = false
            private set

        fun setThai(isThai : Boolean){
            this.isThai = isThai
        }
    }

}
