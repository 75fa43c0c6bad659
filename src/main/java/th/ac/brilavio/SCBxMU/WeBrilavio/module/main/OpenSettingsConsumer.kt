/*
 * On any event, logs the Settings_select analytics event and then starts UniversitySettingActivity
 * from the main activity; the emitted item itself is not used.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.content.Intent
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.activity.UniversitySettingActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

internal class OpenSettingsConsumer(private val activity: UniversityMainActivity) : Consumer<Any> {
    override fun accept(o: Any) {
        UniversityAnalyticUtils.getInstance().logEvent("Settings_select", null)
        val intent = Intent(activity, UniversitySettingActivity::class.java)
        activity.startActivity(intent)
    }
}
