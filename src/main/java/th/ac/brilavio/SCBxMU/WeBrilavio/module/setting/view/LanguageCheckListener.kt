/*
 * Handles the language switch. A checked switch selects Thai and an unchecked one selects English.
 * It then stores the locale returned by changeLocale on the fragment, asks the main activity to
 * show the setting fragment again, and records the choice in SettingFragment's shared flag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.view

import android.widget.CompoundButton
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class LanguageCheckListener(private val fragment: SettingFragment) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val codeLang: String

        // The two branches differ only in the code passed, so checked gives "th" and unchecked
        // gives "en".
        if (isChecked) {
            codeLang = "th"
            // The cast throws unless the fragment's host activity is also a BaseActivity.
            fragment.locale = UniversityPrefs.getInstance().changeLocale(fragment.activityMain.baseContext, fragment.activityMain as BaseActivity, codeLang)
        } else {
            codeLang = "en"
            fragment.locale = UniversityPrefs.getInstance().changeLocale(fragment.activityMain.baseContext, fragment.activityMain as BaseActivity, codeLang)
        }

        fragment.activityMain.showSettingFragment()

        // isThai becomes true when the chosen code equals "th".
        SettingFragment.setThai(codeLang == "th")
    }
}
