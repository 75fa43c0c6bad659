/*
 * Drives the About screen, opened from the main screen's drawer, against a local BackendServer.
 * The first test checks the version label, then that the terms and privacy buttons each open
 * UniversityTermAndPrivacyActivity with their own web content. The second test checks that
 * unticking the accepted-terms box and confirming the warning restarts the app at
 * SplashScreenActivity with the task cleared and the acceptance flag reset. Each test starts the
 * backend first and stops it in finally, so a failing assertion still releases it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity.UniversityAboutActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity.UniversityTermAndPrivacyActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.activity.SplashScreenActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;

/** About, from the main screen's drawer: terms and privacy again, and withdrawing consent. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static UniversityAboutActivity openAbout(UniversityMainActivity main) {
        main.findViewById(R.id.btn_drawer_about).performClick();
        return AppDriver.follow(main, UniversityAboutActivity.class);
    }

    private static String shownText(UniversityTermAndPrivacyActivity screen) {
        // getLastLoadDataWithBaseURL records what the screen passed to loadDataWithBaseURL. Its
        // data field is the HTML body, so the tests can compare content without rendering it.
        return shadowOf((WebView) screen.findViewById(R.id.wv_term_con_description)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutShowsTheVersionTermsAndPrivacy() {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityAboutActivity about = openAbout(LoginLogoutTest.openMainScreen());
            // This uses contains rather than equals, so any label text around the version still
            // passes.
            assertTrue(((TextView) about.findViewById(R.id.tv_about_current_version)).getText().toString().contains("1.0"));

            about.findViewById(R.id.imv_about_term).performClick();
            UniversityTermAndPrivacyActivity terms = AppDriver.follow(about, UniversityTermAndPrivacyActivity.class);
            assertFalse(shownText(terms).isEmpty());

            // The same About instance launches privacy after terms, because starting the terms
            // screen here does not replace it.
            about.findViewById(R.id.imv_about_privacy).performClick();
            UniversityTermAndPrivacyActivity privacy = AppDriver.follow(about, UniversityTermAndPrivacyActivity.class);
            // Both buttons open the same activity class, so the toolbar title is what tells the
            // privacy screen apart.
            assertEquals(about.getString(R.string.text_about_privacy),
                    ((TextView) privacy.findViewById(R.id.tv_toolbar_about_term)).getText().toString());
            // Different HTML shows that each button loads its own document rather than the same
            // one twice.
            assertFalse(shownText(privacy).equals(shownText(terms)));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withdrawingConsentSendsTheAppBackToTheSplash() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            AppDriver.prepareDevice();
            FirstRunTermsTest.signInStudent();
            // Signing in and accepting the first-run terms in this run is what makes the box on
            // the terms screen start ticked, as the next assertion expects.
            UniversityAboutActivity about = openAbout(FirstRunTermsTest.acceptFirstRun());

            about.findViewById(R.id.imv_about_term).performClick();
            UniversityTermAndPrivacyActivity terms = AppDriver.follow(about, UniversityTermAndPrivacyActivity.class);
            CheckBox accepted = terms.findViewById(R.id.cb_accept_term_decon);
            assertTrue(accepted.isChecked());
            AppDriver.settle(600);
            accepted.performClick();
            // Unticking an accepted box raises a MaterialDialog warning. Its positive button
            // confirms the withdrawal.
            AppDriver.waitUntil("the warning", 5000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

            Intent restart = AppDriver.waitForStart(terms, 10000);
            assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK must be set so the splash replaces the back stack instead
            // of sitting on top of the main screen.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // The withdrawal is persisted: the flag read through the prefs singleton is now false.
            assertFalse(UniversityPrefs.Companion.getInstance().isAcceptTerm());
        } finally {
            backend.stop();
        }
    }
}
