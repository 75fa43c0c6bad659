/*
 * Opens the settings screen from the main screen's drawer and checks the language choice and the
 * push switch through UniversityPrefs, whose values outlive any one activity. The language test
 * sets English first and restores it in finally, because the preference carries over into the next
 * main screen and into later tests. The push test clears stored data and logs in first; after that
 * the notification row is expected to be visible and switched on.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.kyleduo.switchbutton.SwitchButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.activity.UniversitySettingActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;

/** Settings, from the main screen's drawer: the language and the push setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Taps the drawer's setting button and returns the activity that tap started.
     */
    private static UniversitySettingActivity openSettings(UniversityMainActivity main) {
        main.findViewById(R.id.btn_drawer_setting).performClick();
        return AppDriver.follow(main, UniversitySettingActivity.class);
    }

    @Test
    public void switchingToThaiShowsTheScreensInThai() {
        BackendServer backend = AppDriver.backend();
        try {
            // Fixes English so that the title check below does not depend on the language an
            // earlier run left behind.
            UniversityPrefs.Companion.getInstance().setCodeLang("en");
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            UniversitySettingActivity settings = openSettings(main);
            TextView title = settings.findViewById(R.id.tv_settting_toolbar);
            assertEquals("Settings", title.getText().toString());

            settings.findViewById(R.id.ll_language_thai).performClick();
            // Lets posted main-thread work run, so the title has been redrawn in Thai before it is
            // read again.
            ShadowLooper.idleMainLooper();
            assertEquals("การตั้งค่า", title.getText().toString());
            // Leaving the screen applies the language.
            settings.onBackPressed();
            // Read back from UniversityPrefs, so the choice is kept beyond this screen.
            assertEquals("th", UniversityPrefs.Companion.getInstance().getCodeLang());

            // The next start shows the main screen in Thai.
            UniversityMainActivity again = LoginLogoutTest.openMainScreen();
            // The drawer's setting button on a newly opened main screen carries the Thai text as
            // well.
            assertEquals("การตั้งค่า", ((TextView) again.findViewById(R.id.btn_drawer_setting)).getText().toString());
        } finally {
            // Restores English even after a failure, so later tests start in English.
            UniversityPrefs.Companion.getInstance().setCodeLang("en");
            backend.stop();
        }
    }

    @Test
    public void thePushSettingTurnsNotificationsOffAndOn() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Clears stored data so that the login below starts from nothing.
            th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            UniversitySettingActivity settings = openSettings(main);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_notify).getVisibility());
            // The push switch has the id sw_switch_language; after login it starts checked.
            SwitchButton push = settings.findViewById(R.id.sw_switch_language);
            assertTrue(push.isChecked());

            push.setChecked(false);
            // Idling after each change lets the switch's work run before the preference is read,
            // and switching off and then on checks both directions.
            ShadowLooper.idleMainLooper();
            assertFalse(UniversityPrefs.Companion.getInstance().isNotification());
            push.setChecked(true);
            ShadowLooper.idleMainLooper();
            assertTrue(UniversityPrefs.Companion.getInstance().isNotification());
        } finally {
            backend.stop();
        }
    }
}
