/*
 * Drives the app from its launcher splash screen under Robolectric and checks where start-up
 * leads. With the test backend running and nothing saved, it opens the terms screen carrying the
 * fetched content pages. With terms already accepted, it reaches the main screen. With no backend,
 * it shows the no-internet dialog. Each test that starts a backend stops it in finally, so a
 * failed assertion never leaves the server running.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import backend.BackendServer;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.TermFristLoginActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;

/** The start-up from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstRunLoadsTheServersContentAndOpensTheTerms() {
        BackendServer backend = AppDriver.backend();
        try {
            Activity splash = AppDriver.launch();
            // Waits up to 15000 ms for the splash to start another activity, then checks the
            // returned intent's target and extras.
            Intent next = AppDriver.waitForStart(splash, 15000);
            assertNotNull(next);
            assertEquals(TermFristLoginActivity.class.getName(), next.getComponent().getClassName());
            ContentPagesResponse pages = next.getParcelableExtra("dataBoardcast");
            assertFalse(pages.getData().getContentPages().isEmpty());
            // With a default of true, this passes only when the extra is present and set to false,
            // so a missing flag fails the test.
            assertFalse(next.getBooleanExtra("isBoardcastFailure", true));
            assertNotNull(next.getParcelableExtra("dataTerm"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void acceptedTermsGoStraightToTheMainScreen() {
        BackendServer backend = AppDriver.backend();
        try {
            AppDriver.prepareDevice();
            // Set before launch so the splash already finds the terms accepted when it picks the
            // next screen.
            UniversityPrefs.Companion.getInstance().setAcceptTerm(true);
            Activity splash = AppDriver.launch();
            UniversityMainActivity main = AppDriver.follow(splash, UniversityMainActivity.class);
            // The same default-true check: the main screen must be started with isExpired
            // explicitly false.
            assertFalse(main.getIntent().getBooleanExtra("isExpired", true));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void unreachableServerShowsTheNoInternetDialog() {
        // No backend is started here, so the splash's request has no server to reach.
        Activity splash = AppDriver.launch();
        AppDriver.waitUntil("a dialog", 10000, () -> ShadowDialog.getLatestDialog() != null);
        // The cast throws ClassCastException if the newest dialog is of another type.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.common_string_no_internet), dialog.getContentView().getText().toString());
        assertTrue(dialog.isShowing());
    }
}
