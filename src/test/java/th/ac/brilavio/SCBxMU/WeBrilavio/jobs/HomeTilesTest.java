/*
 * Robolectric test that drives the main activity's home screen against a local backend, first as a
 * guest and then signed in, and checks what each card and grid tile opens. `tapTile` finds a
 * tile's adapter position by its menu id and clicks it. `opens` empties the shadow's queue of
 * started intents, runs a tap and checks which activity the next intent names. Dialogs and
 * fragments are found by tag and closed, or their buttons pressed, so the grid stays reachable for
 * later taps. The backend is stopped in `finally`, so a failed assertion does not leave it
 * running.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import backend.BackendServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.activity.UniversityMapActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityWebViewMyDealActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Each home tile opens the screen of its module (also a guest's fixed tiles, the SSO and MyDeals pages). */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {

    /** Taps the grid tile with this id (a plain tap on the tile). */
    static void tapTile(UniversityMainActivity main, int id) {
        // The adapter's menu list is indexed like its positions, so index `i` is the adapter
        // position of the tile with this id.
        DirectMainFragment home = HomeScreenTest.home(main);
        List<MenuData> menus = home.getDirectMainAdapter().getMenus();
        RecyclerView grid = main.findViewById(R.id.rc_grid_main);
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getId() == id) {
                // Measuring and laying the grid out 10000 px tall makes the `RecyclerView` bind
                // holders for tiles far down the grid as well; `findViewHolderForAdapterPosition`
                // gives null for a position that is not laid out.
                grid.measure(0, 0);
                grid.layout(0, 0, 1080, 10000);
                // The click goes to the inner `imv_view_longClick` view, not the item view itself.
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imv_view_longClick).performClick();
                return;
            }
        }
        // Reached only when no menu carries this id, which fails the test.
        throw new AssertionError("no tile " + id);
    }

    /** Taps, waits for the screen the tap opens and checks which it is. */
    static Intent opens(UniversityMainActivity main, Runnable tap, Class<? extends Activity> screen) {
        // Settling first lets intents from earlier taps be posted before the queue is emptied.
        AppDriver.settle(600);
        // `getNextStartedActivity` removes each intent it returns, so this loop empties the queue
        // and `waitForStart` can only see the intent this tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        tap.run();
        // Waits up to 10000 ms; a null result fails with the screen's simple name, and a match is
        // checked on the full class name.
        Intent next = AppDriver.waitForStart(main, 10000);
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void click(UniversityMainActivity main, int view) {
        main.findViewById(view).performClick();
    }

    @Test
    public void everyTileOpensItsModule() throws Exception {
        // The backend is stopped in the `finally` below, so it must be created before the `try`.
        BackendServer backend = AppDriver.backend();
        try {
            // Clearing the stored data makes the home open with nobody signed in.
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = HomeScreenTest.openHome();

            // A guest tapping the profile card is sent to the login screen.
            click(main, R.id.rl_parent_menu_rq);
            AppDriver.waitUntil("the login screen", 5000,
                    () -> main.getSupportFragmentManager().findFragmentByTag("LoginUniversityFragment") != null);
            // The login fragment is popped so the home cards are on top again for the next taps.
            main.popCurrentFragment();
            AppDriver.settle(300);
            // A guest's fixed tiles are the calendar and the map, which open without signing in.
            opens(main, () -> click(main, R.id.rl_parent_menu_classinfo), KuCalendarActivity.class);
            opens(main, () -> click(main, R.id.rl_parent_menu_map), UniversityMapActivity.class);

            // After login the home is rebuilt, so `tapTile` waits until the fragment has a view
            // and the grid has an adapter.
            LoginLogoutTest.logIn(main);
            AppDriver.waitUntil("the home again", 10000, () -> HomeScreenTest.home(main).getView() != null
                    && ((RecyclerView) main.findViewById(R.id.rc_grid_main)).getAdapter() != null);
            AppDriver.settle(600);

            // `getBooleanExtra` defaults to false here, so a missing `isMyProfile` extra fails
            // just as a false one does.
            assertTrue(opens(main, () -> click(main, R.id.rl_parent_menu_rq), UniversityQRActivity.class).getBooleanExtra("isMyProfile", false));
            opens(main, () -> click(main, R.id.rl_parent_menu_classinfo), KuCalendarActivity.class);
            // The tap is logged for analytics under the signed-in student's id.
            assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                    .anyMatch(log -> log.msg.contains("Calendar_select") && log.msg.contains("student_id=6301001")));
            opens(main, () -> click(main, R.id.rl_parent_menu_map), UniversityMapActivity.class);
            // Camera permission is granted before the scan card is tapped, as scanning uses the
            // camera.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            assertTrue(opens(main, () -> click(main, R.id.ll_parent_main_scan_qr), ScanQrcodeActivity.class).getBooleanExtra("isScanFromMain", false));
            opens(main, () -> click(main, R.id.ll_parent_main_my_qr_code), ScanQrcodeAndBarcodeActivity.class);

            // 4, 5 and 6 are menu ids that `tapTile` looks up, not grid positions.
            opens(main, () -> tapTile(main, 4), UniversityDirectoryActivity.class);
            opens(main, () -> tapTile(main, 5), KuCommunityDetailActivity.class);
            opens(main, () -> tapTile(main, 6), KuKnowledgeActivity.class);

            // My deals: the what-is and the terms dialogs, then the deals page of this user.
            AppDriver.settle(600);
            // This tile first shows a dialog rather than a screen, so it is tapped directly and
            // the dialog is awaited by its tag.
            tapTile(main, 7);
            AppDriver.waitUntil("the MyDeal dialog", 10000,
                    () -> main.getSupportFragmentManager().findFragmentByTag("createDialogAboutMyDeal") != null);
            DialogFragment about = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("createDialogAboutMyDeal");
            // The short settle lets the dialog build its views before `getDialog().findViewById`
            // is used.
            AppDriver.settle(100);
            about.getDialog().findViewById(R.id.btn_accept_terms_my_deal).performClick();
            AppDriver.waitUntil("the MyDeal terms", 5000,
                    () -> main.getSupportFragmentManager().findFragmentByTag("createDialogTermAndConditionMyDeal") != null);
            DialogFragment terms = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("createDialogTermAndConditionMyDeal");
            AppDriver.settle(100);
            assertEquals("Deals are for the university's students and staff only, one redemption per account.",
                    ((TextView) terms.getDialog().findViewById(R.id.tv_my_deal_term_con_message)).getText().toString());
            // Accepting the terms is the step that starts the deals web page.
            Intent deals = opens(main, () -> terms.getDialog().findViewById(R.id.btn_accept_terms_my_deal_term).performClick(),
                    UniversityWebViewMyDealActivity.class);
            // The expected suffix uses the activity's own `hash` of "1001" with SHA-256, so no
            // digest is written out in the test.
            assertTrue(deals.getStringExtra("University_URL").endsWith(
                    "/uapp/MU_" + main.hash("1001", "SHA-256")));
            assertTrue(WebPagesTest.shownPage(UniversityWebViewMyDealActivity.class, deals, R.id.university_fanster_view)
                    .contains("My Deals of Somchai Jaidee"));

            opens(main, () -> tapTile(main, 8), IncidentReportActivity.class);

            AppDriver.settle(600);
            // This tile shows an in-activity fragment rather than a new screen; it is popped and
            // then removed so it no longer covers the grid for the tiles after it.
            tapTile(main, 9);
            AppDriver.waitUntil("ride sharing", 5000,
                    () -> main.getSupportFragmentManager().findFragmentByTag("SharewayFragment") != null);
            main.getSupportFragmentManager().popBackStackImmediate();
            main.getSupportFragmentManager().beginTransaction()
                    .remove(main.getSupportFragmentManager().findFragmentByTag("SharewayFragment")).commitNow();

            opens(main, () -> tapTile(main, 10), PollandSurveyActivity.class);

            // Privileges is marked coming soon: a banner instead of a screen.
            AppDriver.settle(600);
            // No intent is expected here; the warning view's text must equal the app's coming-soon
            // string.
            tapTile(main, 11);
            assertEquals(main.getString(R.string.text_default_coming_soon),
                    ((TextView) main.findViewById(R.id.tv_warning)).getText().toString());

            // Tiles 12 to 14 all open the same web view activity and differ only in the
            // `WEBVIEW_FROM` extra.
            assertEquals("BUNDLE_WEBVIEW_WESPACE",
                    opens(main, () -> tapTile(main, 12), UniversityNewWebViewActivity.class).getStringExtra("WEBVIEW_FROM"));
            Intent sso = opens(main, () -> tapTile(main, 13), UniversityNewWebViewActivity.class);
            assertEquals("BUNDLE_WEBVIEW_SSO", sso.getStringExtra("WEBVIEW_FROM"));
            // Only the presence of the `Authorization` extra is checked, not its value.
            assertNotNull(sso.getStringExtra("Authorization"));
            assertTrue(WebPagesTest.shownPage(UniversityNewWebViewActivity.class, sso, R.id.webView).contains("Signed in as Somchai Jaidee"));
            Intent web = opens(main, () -> tapTile(main, 14), UniversityNewWebViewActivity.class);
            assertEquals("BUNDLE_WEBVIEW_CUSTOMTILE", web.getStringExtra("WEBVIEW_FROM"));
            assertTrue(web.getStringExtra("University_URL").endsWith("/static/page/university"));

            // The deep-link tile without its app: the app's store page.
            AppDriver.settle(600);
            // The queue is emptied by hand because `opens` matches a component class, and this tap
            // starts an `ACTION_VIEW` intent instead.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // earlier screens
            }
            tapTile(main, 15);
            Intent store = AppDriver.waitForStart(main, 5000);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The intent's data is the store page of the app the tile links to.
            assertEquals("https://play.google.com/store/apps/details?id=com.example.campusbus", store.getDataString());
        } finally {
            // Runs whether the test passes or fails.
            backend.stop();
        }
    }
}
