/*
 * Checks two home-screen features that depend on the backend and on remote config. Tapping a
 * broadcast page in the vp_news_ku pager starts the web view with that page's URL, and so does a
 * page reached by swiping. The rl_pay_by_scb button stays GONE until the remote config key
 * KU_PAY_BY_EASY reads Y, and its tap then starts an ACTION_VIEW intent for a store listing. Each
 * test starts a BackendServer, clears the Realm data and opens home through
 * HomeScreenTest.openHome, and the finally block stops the server even when an assertion fails.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import backend.BackendServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** A broadcast page opens its link (also after a swipe); Pay with SCB Easy by remote config. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {

    @Test
    public void aBroadcastPageOpensItsLinkInTheWebView() {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = HomeScreenTest.openHome();
            ViewPager pager = main.findViewById(R.id.vp_news_ku);
            // Page 0 is taken from the pager's children right after home loads; its click target
            // is tapped only after the queued intents are drained.
            View page = pager.getChildAt(0);
            // Empties the queue of intents started while reaching this screen, so the next
            // getNextStartedActivity returns the one the tap starts and not an older screen.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // earlier screens
            }
            page.findViewById(R.id.ll_item_boardcast).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), web.getComponent().getClassName());
            // The WEBVIEW_FROM extra separates the web view's callers; a broadcast tap passes
            // BUNDLE_WEBVIEW_BROADCAST, while tiles pass other values.
            assertEquals("BUNDLE_WEBVIEW_BROADCAST", web.getStringExtra("WEBVIEW_FROM"));
            assertTrue(web.getStringExtra("University_URL").contains("/static/page/"));

            // Swiping on shows the next broadcast with its own title and image; its tap opens its link.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            // The next page is built after the swipe, so the test polls for up to 10 s. It waits
            // until the shown page carries the second title and its imv_content holds a bitmap not
            // created from img_content_pages_not_found.
            AppDriver.waitUntil("the second broadcast", 10000, () -> "Library hours during exams".equals(HomeScreenTest.shownBroadcastTitle(main))
                    && HomeScreenTest.showsLoadedImage(HomeScreenTest.shownBroadcast(main).findViewById(R.id.imv_content), R.drawable.img_content_pages_not_found));
            // shownBroadcast looks the page up by the pager's current position, so the tap lands
            // on the page now shown and not on whatever child index 0 is.
            HomeScreenTest.shownBroadcast(main).findViewById(R.id.ll_item_boardcast).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("University_URL").endsWith("/static/page/library-hours"));
        } finally {
            backend.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payWithScbEasyFollowsRemoteConfigAndOpensTheStoreWithoutTheApp() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = HomeScreenTest.openHome();
            // With the default remote config the button is hidden.
            assertEquals(View.GONE, main.findViewById(R.id.rl_pay_by_scb).getVisibility());

            // The remote config turns the button on (KU_PAY_BY_EASY = Y).
            Field active = FirebaseRemoteConfig.class.getDeclaredField("active");
            // The FirebaseRemoteConfig instance's private active map is written through
            // reflection, so KU_PAY_BY_EASY reads Y without a fetch.
            active.setAccessible(true);
            ((Map<String, String>) active.get(FirebaseRemoteConfig.getInstance())).put("KU_PAY_BY_EASY", "Y");
            // A fresh main screen is opened so the visibility is decided again on a new instance
            // that sees the changed value.
            UniversityMainActivity again = HomeScreenTest.openHome();
            assertEquals(View.VISIBLE, again.findViewById(R.id.rl_pay_by_scb).getVisibility());
            // Drains the intents from opening the second main screen, so the store intent is the
            // next one read.
            while (shadowOf(again).getNextStartedActivity() != null) {
                // earlier screens
            }
            again.findViewById(R.id.rl_pay_by_scb).performClick();
            Intent store = shadowOf(again).getNextStartedActivity();
            // The test expects no component here: the tap views the store listing as an
            // ACTION_VIEW URL.
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.scb.phone", store.getDataString());
        } finally {
            backend.stop();
        }
    }
}
