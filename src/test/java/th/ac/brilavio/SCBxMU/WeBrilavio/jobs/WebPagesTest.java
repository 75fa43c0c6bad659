package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Job 7: the in-app web pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static WebView pageOf(UniversityNewWebViewActivity screen) {
        AppDriver.settle(300);
        return screen.findViewById(R.id.webView);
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
            list.measure(0, 0);
            list.layout(0, 0, 600, 4000);
            // The newest notification with a link: the library hours page.
            for (int i = 0; i < list.getChildCount(); i++) {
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
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.affiliateDetailToolbarTitle)).getText().toString());
        WebView web = pageOf(page);
        // An address without its scheme is opened over http.
        assertEquals("http://127.0.0.1:18765/static/page/welcome", shadowOf(web).getLastLoadedUrl());
        assertEquals("Bearer token-1", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
