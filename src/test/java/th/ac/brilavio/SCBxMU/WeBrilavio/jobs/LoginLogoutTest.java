package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversityLoginOAuthActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Log in with the university account from the main screen's drawer, and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    /** From the launcher to the main screen, for a guest who accepted the terms before. */
    static UniversityMainActivity openMainScreen() {
        AppDriver.prepareDevice();
        // With the terms flag already set, the launch goes to the main screen without a terms
        // step.
        UniversityPrefs.Companion.getInstance().setAcceptTerm(true);
        // follow takes the launched activity and returns the UniversityMainActivity it leads to,
        // failing the test otherwise.
        UniversityMainActivity main = AppDriver.follow(AppDriver.launch(), UniversityMainActivity.class);
        // Lets posted work run for about 300 ms so the drawer and home are laid out before
        // anything is tapped.
        AppDriver.settle(300);
        return main;
    }

    static String drawerName(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_drawer_name)).getText().toString();
    }

    /** Signs in through the drawer's login button and the OAuth web view against the stand-in. */
    static void logIn(UniversityMainActivity main) throws Exception {
        // Signing in on a rooted device is allowed after a warning (remote config's IS_ALLOW_ROOT).
        UniversityPrefs.Companion.getInstance().setAllowRootPref(true);
        ShadowActivity shadowMain = shadowOf(main);
        // Drains earlier start-for-result records, so the read at the next lookup can only be the
        // start caused by the login tap.
        while (shadowMain.getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        main.findViewById(R.id.imb_open_drawer).performClick();
        main.findViewById(R.id.btn_drawer_login).performClick();
        // Idling the main looper runs the click's posted work, which shows the login choices that
        // hold rl_login_with_university.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_login_with_university).performClick();
        ShadowLooper.idleMainLooper();
        // Null here means no screen was started by the tap: the app showed its rooted-device
        // warning instead.
        ShadowActivity.IntentForResult started = shadowMain.getNextStartedActivityForResult();
        if (started == null) {
            // The device looks rooted: the app asks before it goes on.
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            started = shadowMain.getNextStartedActivityForResult();
        }
        // If no start was recorded even after the warning, started is still null and this line
        // fails the test with a NullPointerException.
        assertEquals(UniversityLoginOAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        // The OAuth screen is built from the recorded intent so it gets the same extras the main
        // screen sent.
        UniversityLoginOAuthActivity oauth = Robolectric.buildActivity(UniversityLoginOAuthActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The sign-in page: the student's credentials go to the stand-in, which redirects with a code.
        WebView web = oauth.findViewById(R.id.university_oauth_view);
        // Another page of the provider (its password help) loads as it is; the sign-in goes on.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/auth/forgot-password");
        assertFalse(oauth.isFinishing());
        // The last loaded URL is the sign-in page and already has a query string, so the
        // credentials are appended with an ampersand.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()
                + "&username=student&password=student123").openConnection();
        // Redirects are not followed so the Location header, which carries the code, can be read
        // instead of fetched.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        // Handing the redirect to the client, as the web view would, is what starts the token
        // exchange and finishes the screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        AppDriver.waitUntil("the OAuth screen to finish", 20000, oauth::isFinishing);

        // The two activities were built separately, so the OAuth result is delivered to the main
        // screen by hand, as onActivityResult would receive it.
        shadowMain.receiveResult(started.intent, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
        // The drawer name changes only after the profile is fetched and stored, so this waits on
        // the backend's profile name.
        AppDriver.waitUntil("the drawer to show the profile", 10000, () -> drawerName(main).equals("Somchai Jaidee"));
        // The app takes one tap per button each half second.
        AppDriver.settle(600);
    }

    @Test
    public void logInThroughTheWebViewThenLogOut() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Clears any profile a previous test stored in Realm, so the drawer starts as a guest.
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = openMainScreen();
            assertEquals(main.getString(R.string.main_guest), drawerName(main));

            logIn(main);
            UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();
            assertTrue(prefs.loggedIn());
            assertEquals("6301001", UniversityRealmUtils.Companion.getInstance().getUserProfile().getStudentCode());
            // After sign-in the same drawer button reads as logout.
            assertEquals(main.getString(R.string.main_logout), ((TextView) main.findViewById(R.id.btn_drawer_login)).getText().toString());

            // The login button now signs out, but only after the MaterialDialog's positive button
            // is pressed.
            main.findViewById(R.id.btn_drawer_login).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            AppDriver.waitUntil("the drawer to show the guest", 10000, () -> drawerName(main).equals(main.getString(R.string.main_guest)));
            // Sign-out leaves the token as an empty string, not null.
            assertEquals("", prefs.getUserToken());
            assertNull(UniversityRealmUtils.Companion.getInstance().getUserProfile());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEndedSessionLogsTheUserOutWithItsDialog() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = openMainScreen();
            logIn(main);
            UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();

            // The session ends on the server (signed out elsewhere).
            HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:18765/auth/auth/logout").openConnection();
            logout.setRequestMethod("POST");
            logout.setRequestProperty("Authorization", prefs.getUserToken());
            logout.setRequestProperty("Content-Type", "application/json");
            logout.setDoOutput(true);
            // Writing the JSON body sends the POST; the response code below reads the server's
            // answer.
            logout.getOutputStream().write("{}".getBytes("UTF-8"));
            assertEquals(200, logout.getResponseCode());

            // Reloading notifications makes an authenticated request, and its rejection is what
            // brings up the session dialog.
            main.reloadNotifications();
            // Other dialogs may be the latest one, so this waits for a MaterialDialog whose title
            // is the session title.
            AppDriver.waitUntil("the session dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()
                    .equals(main.getString(R.string.session_login_title)));
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // Pressing the dialog's positive button clears both the login flag and the token.
            assertFalse(prefs.getLoginFlag());
            assertEquals("", prefs.getUserToken());
        } finally {
            backend.stop();
        }
    }
}
