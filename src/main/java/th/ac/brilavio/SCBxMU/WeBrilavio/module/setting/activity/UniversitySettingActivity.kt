/*
 * Settings screen for choosing Thai or English and for turning push notifications on or off.
 * onCreate reads prefs to place the language tick, set the switch state and colour, and show or
 * hide the notification row. The two language consumers only relabel the screen and record the
 * choice in selectedLanguage. That choice reaches the locale only on leaving, through the back key
 * or the toolbar back button; both paths also set isRefreshing and isReady. The switch listener
 * saves the flag and changes messaging topic subscriptions at once.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.jakewharton.rxbinding2.view.RxView
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_university_setting.*
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversitySettingActivity : BaseActivity() {

    /**
     * Pending language code, "th" or "en" once a selector fires. It is seeded from prefs in
     * onCreate and applied to the locale only on exit.
     */
    private var selectedLanguage: String = ""

    /**
     * Does the same work as ToolbarBackListener, except that super.onBackPressed does the
     * finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UniversityPrefs.getInstance().changeLocale(baseContext, this, selectedLanguage)
        applyLanguage(selectedLanguage)
        UniversityPrefs.getInstance().isRefreshing = true
        UniversityPrefs.getInstance().isReady = true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(th.ac.brilavio.SCBxMU.WeBrilavio.R.layout.activity_university_setting)

        setTransparentStatusBar()
        /**
         *  Set toolbar
         */
        setSupportActionBar(toolbar)

        setupDarkToolbarWithListener(toolbar, ToolbarBackListener(this))

        /**
         * Setup title of toolbar
         */
        tv_settting_toolbar.text = getString(th.ac.brilavio.SCBxMU.WeBrilavio.R.string.common_string_menu_settings)
        // Any stored code other than "th" shows the English tick.
        if ("th" == UniversityPrefs.getInstance().codeLang ) {
            imv_setting_thai.visibility = View.VISIBLE
            imv_setting_english.visibility = View.INVISIBLE
        } else {
            imv_setting_thai.visibility = View.INVISIBLE
            imv_setting_english.visibility = View.VISIBLE
        }
        // The stored isNotification2 flag drives the switch: green when on, gray when off.
        if (UniversityPrefs.getInstance().isNotification2)
        {
            sw_switch_language.isChecked = true
            sw_switch_language.setBackColorRes(th.ac.brilavio.SCBxMU.WeBrilavio.R.color.colorGreenSwitch)
        }
        else
        {
            sw_switch_language.isChecked = false
            sw_switch_language.setBackColorRes(th.ac.brilavio.SCBxMU.WeBrilavio.R.color.gray_common_switch)
        }

        // Seeding from the stored code means leaving without a choice re-applies the current
        // language.
        selectedLanguage = UniversityPrefs.getInstance().codeLang
        // The notification row shows only for a logged-in user; the toggle uses the current user
        // login as a topic name.
        if (UniversityPrefs.getInstance().isLoggedIn)
        {
            ll_notify.visibility = View.VISIBLE
        }else{
            ll_notify.visibility = View.GONE
        }
        /**
         * Setup other ui control
         */
        // Button Thai
        RxView.clicks(ll_language_thai)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(ThaiLanguageSelector<Any?>(this))

        // throttleFirst passes the first click and drops further clicks for 500 ms, so a burst of
        // taps runs the selector once. The Thai row above is throttled the same way.
        RxView.clicks(ll_language_english)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(EnglishLanguageSelector<Any?>(this))

        // The listener is attached after the initial isChecked is set, so that setup does not fire
        // topic changes.
        sw_switch_language.setOnCheckedChangeListener(NotificationToggleListener(this))

    }

    public override fun onResume() {
        super.onResume()
        // Records the screen view on every resume, including returns to this screen.
        analyticUtils.trackScreen(this, ScreenNames.settingScreen)

    }

    /**
     * Applies selectedLanguage to the locale and the app, flags prefs for refresh, then finishes
     * the activity.
     */
    class ToolbarBackListener(private val activity: UniversitySettingActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            UniversityPrefs.getInstance().changeLocale(activity.baseContext, activity, activity.selectedLanguage)
            activity.applyLanguage(activity.selectedLanguage)
            UniversityPrefs.getInstance().isRefreshing = true
            UniversityPrefs.getInstance().isReady = true
            activity.finish()
        }
    }

    /**
     * Sets the visible texts to literal Thai strings, because the locale itself changes only on
     * exit. The click value is ignored.
     */
    class ThaiLanguageSelector<T: Any?>(private val activity: UniversitySettingActivity) : Consumer<Any?> {
        override fun accept(o: Any?) {
            UniversityAnalyticUtils.getInstance().logEvent("Thai_select", null)

            activity.tv_settting_toolbar.text = "การตั้งค่า"
            activity.tv_notification.text = "การแจ้งเตือน"
            activity.tv_head_language.text = "ภาษา"
            activity.tv_setting_thai.text = "ไทย"
            activity.tv_setting_english.text = "อังกฤษ"
            activity.imv_setting_thai.visibility = View.VISIBLE
            activity.imv_setting_english.visibility = View.INVISIBLE
            activity.selectedLanguage = "th"
        }
    }

    /**
     * English counterpart of ThaiLanguageSelector; it records "en".
     */
    class EnglishLanguageSelector<T: Any?>(private val activity: UniversitySettingActivity) : Consumer<Any?> {
        override fun accept(o: Any?) {
            UniversityAnalyticUtils.getInstance().logEvent("English_select", null)

            activity.tv_settting_toolbar.text = "Settings"
            activity.tv_notification.text = "Notifications"
            activity.tv_head_language.text = "Language"
            activity.tv_setting_thai.text = "Thai"
            activity.tv_setting_english.text = "English"
            activity.imv_setting_thai.visibility = View.INVISIBLE
            activity.imv_setting_english.visibility = View.VISIBLE
            activity.selectedLanguage = "en"
        }
    }

    /**
     * Each change logs an event and stores the flag. It then subscribes to, or unsubscribes from,
     * both "All" and the topic named by the current user login, and recolours the switch.
     */
    class NotificationToggleListener(private val activity: UniversitySettingActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
           UniversityAnalyticUtils.getInstance().logEvent(
                   if (isChecked) "Notification_on" else "Notification_off", null)

            if(isChecked)
            {
                UniversityPrefs.getInstance().setNotification(true)
                FirebaseMessaging.getInstance().subscribeToTopic("All")
                FirebaseMessaging.getInstance().subscribeToTopic(UniversityPrefs.getInstance().currentUserLogin)
                activity.sw_switch_language.setBackColorRes(th.ac.brilavio.SCBxMU.WeBrilavio.R.color.colorGreenSwitch)
            }else{
                UniversityPrefs.getInstance().setNotification(false)
                FirebaseMessaging.getInstance().unsubscribeFromTopic("All")
                FirebaseMessaging.getInstance().unsubscribeFromTopic(UniversityPrefs.getInstance().currentUserLogin)
                activity.sw_switch_language.setBackColorRes(th.ac.brilavio.SCBxMU.WeBrilavio.R.color.gray_common_switch)
            }
        }
    }

}
