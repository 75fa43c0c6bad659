/*
 * Opens the community screen the way home tile 5 does for a signed-in member and checks its list
 * of three links. A plain link starts the web view activity right away, with its URL and no
 * Authorization extra. An SSO link starts it only after a network answer, and the loaded page
 * shows the signed-in user, which proves the token reached the page. The backend is started for
 * the test and stopped in the finally block.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;

/** Job: community links, opened from home tile 5 (MenuClickHandler, extra menuData). */
@RunWith(RobolectricTestRunner.class)
public class CommunityLinksTest {

    @Test
    public void aPlainLinkOpensItsPageAndAnSsoLinkGetsItsTokenFirst() throws Exception {
        // Started before the try, so the finally block always has a server to stop.
        BackendServer backend = AppDriver.backend();
        try {
            // The intent carries the same menuData extra that the home tile's handler would pass.
            Intent intent = new Intent(DirectoryTest.openMainAsMember(), KuCommunityDetailActivity.class)
                    .putExtra("menuData", DirectoryTest.tile(5));
            KuCommunityDetailActivity community = Robolectric.buildActivity(KuCommunityDetailActivity.class, intent).setup().get();
            assertEquals("Community", ((TextView) community.findViewById(R.id.tv_toolbar_community)).getText().toString());
            RecyclerView links = DirectoryTest.list(community, R.id.rc_detail_main_list, 3);

            DirectoryTest.tapRow(links, "Music club");
            // The plain link starts its page synchronously on the tap, so the next started
            // activity can be read without waiting.
            Intent page = shadowOf(community).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("University_URL").endsWith("/static/page/welcome"));
            assertNull(page.getStringExtra("Authorization"));

            DirectoryTest.tapRow(links, "e-Library");
            // The SSO link starts its page only after an answer arrives on another thread, so this
            // polls for up to ten seconds.
            Intent sso = AppDriver.waitForStart(community, 10000);
            String url = sso.getStringExtra("University_URL");
            assertTrue(url.endsWith("/sso/app/elibrary"));
            // The web view sends the token in the Authorization header, which opens the SSO app's page.
            assertTrue(WebPagesTest.shownPage(UniversityNewWebViewActivity.class, sso, R.id.webView).contains("Signed in as Somchai Jaidee"));
        } finally {
            backend.stop();
        }
    }
}
