/*
 * Exercises the in-app web view screen, opening it from a plain intent, from a calendar event's
 * register link and from a notification row. Each test then checks the loaded address, the toolbar
 * title or the headers the web view was told to send. shownPage replays the web view's last load
 * as a real HTTP request with the same extra headers, so a test can assert on what the server
 * answers to exactly that request. Tests that start the backend stop it in finally.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import backend.BackendServer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The in-app web pages (an SSO page gets the token the web view sends). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Lets pending work run for 300 ms before looking up the web view, so the screen has issued
     * its load before the caller reads the last loaded URL.
     */
    private static WebView pageOf(UniversityNewWebViewActivity screen) {
        AppDriver.settle(300);
        return screen.findViewById(R.id.webView);
    }

    /** Opens the web screen the intent starts and fetches its page as its web view asks for it (address and headers). */
    static String shownPage(Class<? extends Activity> screen, Intent intent, int webView) throws Exception {
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.settle(300);
        WebView web = page.findViewById(webView);
        HttpURLConnection get = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // A load made without extra headers leaves this null, and the guard skips the copy instead
        // of failing. Otherwise each header, such as Authorization, becomes a request property.
        if (shadowOf(web).getLastAdditionalHttpHeaders() != null) {
            shadowOf(web).getLastAdditionalHttpHeaders().forEach(get::setRequestProperty);
        }
        // A status of 400 or above has no readable input stream, so its body is read from the
        // error stream instead; the page text is returned either way.
        InputStream body = get.getResponseCode() < 400 ? get.getInputStream() : get.getErrorStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token; an empty body makes next() throw.
        return new Scanner(body, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aCalendarRegisterLinkSignsInWithTheTokenTheWebViewSends() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            CreateOrUpdateEventActivity event = CalendarEventTest.openEvent(CalendarEventTest.memberCalendar(), 20, "Research workshop");
            // getNextStartedActivity removes each queued intent, so this empties whatever opening
            // the event queued, leaving the click's intent as the next one seen.
            while (shadowOf(event).getNextStartedActivity() != null) {
                // the event screen itself
            }
            event.findViewById(R.id.tv_activity).performClick();
            Intent register = AppDriver.waitForStart(event, 15000);
            assertTrue(shownPage(UniversityNewWebViewActivity.class, register, R.id.webView).contains("Signed in as Somchai Jaidee"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aNotificationsLinkOpensInTheInAppBrowser() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            main.reloadNotifications();
            android.support.v7.widget.RecyclerView list = main.findViewById(R.id.rc_list_noti);
            AppDriver.waitUntil("the inbox", 10000, () -> list.getAdapter().getItemCount() == 6);
            // RecyclerView creates its row views only during layout, so measuring and laying it
            // out at a fixed 600 by 4000 is what gives the search below any children.
            list.measure(0, 0);
            list.layout(0, 0, 600, 4000);
            // The newest notification with a link: the library hours page.
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop does not stop at a match, so every laid-out row whose description
                // mentions library-hours gets clicked.
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_noti_description)).getText().toString().contains("library-hours")) {
                    list.getChildAt(i).findViewById(R.id.rl_noti_his).performClick();
                }
            }
            UniversityNewWebViewActivity page = AppDriver.follow(main, UniversityNewWebViewActivity.class);
            assertTrue(shadowOf(pageOf(page)).getLastLoadedUrl().endsWith("/static/page/library-hours"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aPageOpensWithItsTitleAndTheAuthorizationHeader() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UniversityNewWebViewActivity.class)
                .putExtra("University_URL", "127.0.0.1:18765/static/page/welcome")
                .putExtra("menu_title", "Welcome")
                .putExtra("Authorization", "Bearer token-1");
        AppDriver.prepareDevice();
        UniversityNewWebViewActivity page = Robolectric.buildActivity(UniversityNewWebViewActivity.class, intent).setup().get();
        // The toolbar shows the menu_title extra.
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.affiliateDetailToolbarTitle)).getText().toString());
        WebView web = pageOf(page);
        // An address without its scheme is opened over http.
        assertEquals("http://127.0.0.1:18765/static/page/welcome", shadowOf(web).getLastLoadedUrl());
        // The Authorization extra goes out as a header on the load, not in the address checked
        // above.
        assertEquals("Bearer token-1", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
