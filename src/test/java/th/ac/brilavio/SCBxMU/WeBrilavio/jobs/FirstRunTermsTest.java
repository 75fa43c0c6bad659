/*
 * Drives the first-run flow as a signed-in student against a local backend: it logs in over HTTP,
 * stores the session in UniversityPrefs, then walks the terms, privacy and consent screens,
 * accepting each, until the main screen opens. acceptFirstRun is shared with other tests, and
 * signInStudent must run before it so the launcher sees a logged-in user. The tests then check
 * that the acceptance is remembered on the next start. The second test also rebuilds each screen
 * once, as a turn of the device does.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import backend.BackendServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.ConsentFirstLoginActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.PrivacyFirstLoginActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.TermFristLoginActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;

/** First-run terms, privacy and consent, accepted by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTermsTest {

    /** A session of the seed's student, as the login screens would leave it. */
    static void signInStudent() throws Exception {
        // The seed's student credentials are posted as JSON; the token in the reply becomes the
        // session that the app's own calls will send.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18765/auth/auth/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"username\":\"student\",\"password\":\"student123\"}".getBytes(StandardCharsets.UTF_8));
        }
        String body;
        // The "\A" delimiter makes a single next() read the whole response body.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            body = scanner.next();
        }
        // 15 is the length of the "accessToken":" prefix, so start points at the token's first
        // character, and the next quote ends it.
        int start = body.indexOf("\"accessToken\":\"") + 15;
        UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();
        // The stored token carries the "Bearer " scheme prefix, so it can go straight into an
        // authorization header.
        prefs.setUserToken("Bearer " + body.substring(start, body.indexOf('"', start)));
        prefs.setBooeanLogin(true);
        prefs.setCurrentLoginProfile("1001");
        prefs.setUserCode("6301001");
    }

    /** From the launcher through terms, privacy and consent, accepting each, to the main screen. */
    static UniversityMainActivity acceptFirstRun() {
        return acceptFirstRun(false);
    }

    /** Opens the next screen as follow does; when rotate is set, the device turns once it is shown. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected, boolean rotate) {
        // Without rotation this is exactly AppDriver.follow; with it, the screen is built from the
        // same intent and then recreated.
        if (!rotate) {
            return AppDriver.follow(from, expected);
        }
        Intent next = AppDriver.waitForStart(from, 15000);
        // The intent must target the expected screen, so a jump to a different step fails here
        // rather than at a later lookup.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // recreate() destroys the set-up activity and builds it again, as a configuration change
        // does, so each step must survive losing its instance.
        return Robolectric.buildActivity(expected, next).setup().recreate().get();
    }

    static UniversityMainActivity acceptFirstRun(boolean rotate) {
        TermFristLoginActivity terms = follow(AppDriver.launch(), TermFristLoginActivity.class, rotate);
        String termsHtml = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertFalse(termsHtml.isEmpty());
        Button next = terms.findViewById(R.id.btn_accept_terms);
        // Accept starts disabled; only ticking the checkbox may enable it.
        assertFalse(next.isEnabled());
        terms.findViewById(R.id.cb_accept_term).performClick();
        // Runs the main-looper work queued by the click, so the enabled state is in place before
        // accept is pressed.
        ShadowLooper.idleMainLooper();
        next.performClick();

        PrivacyFirstLoginActivity privacy = follow(terms, PrivacyFirstLoginActivity.class, rotate);
        assertFalse(shadowOf((WebView) privacy.findViewById(R.id.webview_policy)).getLastLoadDataWithBaseURL().data.isEmpty());
        privacy.findViewById(R.id.cb_accept_privacy).performClick();
        ShadowLooper.idleMainLooper();
        privacy.findViewById(R.id.btn_accept_privacy).performClick();

        ConsentFirstLoginActivity consent = follow(privacy, ConsentFirstLoginActivity.class, rotate);
        RecyclerView topics = consent.findViewById(R.id.rv_consent);
        // The seed supplies two consent topics, and each row's first checkbox-container child is
        // clicked to agree to it.
        assertEquals(2, topics.getChildCount());
        for (int i = 0; i < topics.getChildCount(); i++) {
            ((ViewGroup) topics.getChildAt(i).findViewById(R.id.checkbox_container)).getChildAt(0).performClick();
        }
        consent.findViewById(R.id.btn_accept_consent).performClick();
        // The last step is never rotated; it only has to reach the main screen.
        return AppDriver.follow(consent, UniversityMainActivity.class);
    }

    @Test
    public void acceptingEachStepPostsItAndTheNextStartGoesToMain() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            AppDriver.prepareDevice();
            signInStudent();
            acceptFirstRun();
            // Finishing the flow also sets the local accept-term flag.
            assertTrue(UniversityPrefs.Companion.getInstance().isAcceptTerm());

            // The server now holds the acceptance: the next start checks it and opens the main screen.
            Activity secondStart = AppDriver.launch();
            // This passes only if the second launch skips the terms screens and goes straight to
            // main.
            AppDriver.follow(secondStart, UniversityMainActivity.class);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void eachStepTurnedWhileShownStillAccepts() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            AppDriver.prepareDevice();
            signInStudent();
            acceptFirstRun(true);
            assertTrue(UniversityPrefs.Companion.getInstance().isAcceptTerm());
            // After the rotated run, a fresh launch must still bypass the first-run screens.
            AppDriver.follow(AppDriver.launch(), UniversityMainActivity.class);
        } finally {
            backend.stop();
        }
    }
}
