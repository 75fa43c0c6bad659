/*
 * Robolectric tests for the knowledge article list, each run against a local backend from
 * AppDriver.backend() that is stopped in finally. open starts KuKnowledgeActivity with home tile 6
 * as its menuData extra, and the DirectoryTest helpers open the main screen as a member, find the
 * list with an expected row count and tap a row. A member sees three articles and a tapped card
 * starts the web view with its title and page; a visitor sees two.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;

/** Job: knowledge articles, opened from home tile 6 (MenuClickHandler, extra menuData). */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeArticlesTest {

    private static KuKnowledgeActivity open(UniversityMainActivity main) {
        // The main activity is only the context for the intent; the menu tile comes from
        // DirectoryTest.
        Intent intent = new Intent(main, KuKnowledgeActivity.class).putExtra("menuData", DirectoryTest.tile(6));
        // setup runs the knowledge screen through to visible before the list is read.
        return Robolectric.buildActivity(KuKnowledgeActivity.class, intent).setup().get();
    }

    @Test
    public void membersArticlesAndACardOpensItsPage() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = DirectoryTest.openMainAsMember();
            KuKnowledgeActivity knowledge = open(main);
            assertEquals("Knowledge", ((TextView) knowledge.findViewById(R.id.tv_title_knowledge)).getText().toString());
            // A member gets the members-only article too.
            DirectoryTest.tapRow(DirectoryTest.list(knowledge, R.id.rc_know_main, 3), "How to register for courses");
            // The tap queues a plain activity start, which getNextStartedActivity takes off the
            // queue.
            Intent page = shadowOf(knowledge).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("How to register for courses", page.getStringExtra("menu_title"));
            // Only the path end is checked, so the backend's host and port do not matter.
            assertTrue(page.getStringExtra("University_URL").endsWith("/static/page/registration"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aVisitorGetsTheVisitorArticles() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // The main screen is opened without a sign-in, so the list is the visitor's.
            KuKnowledgeActivity knowledge = open(LoginLogoutTest.openMainScreen());
            // Titles are compared in list order through the list's toString.
            assertEquals("[How to register for courses, Library opening hours]",
                    AppDriver.texts(DirectoryTest.list(knowledge, R.id.rc_know_main, 2)).toString());
        } finally {
            backend.stop();
        }
    }
}
