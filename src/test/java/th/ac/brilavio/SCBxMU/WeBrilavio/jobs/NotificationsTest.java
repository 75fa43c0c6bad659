/*
 * Signs in, reads the unread badge, opens the drawer's inbox, and checks that a notification opens
 * its page and can be deleted, with the server agreeing after a reload. row lays out the inbox
 * list at a fixed size and finds a row by its title text, because only laid-out rows are children.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The notifications inbox in the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static View row(RecyclerView list, String title) {
        // Exact 600x4000 specs make the list bind enough rows that all six notifications become
        // children; getChildAt sees only rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_noti_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theInboxListsOpensAndDeletesTheServersNotifications() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            TextView badge = main.findViewById(R.id.tv_noti_count);
            // The badge must read 4 before the drawer opens, while the inbox later lists 6 items.
            AppDriver.waitUntil("the unread count", 10000, () -> "4".equals(badge.getText().toString()));

            main.findViewById(R.id.imb_open_drawer).performClick();
            AppDriver.animate(main, 1000);
            RecyclerView list = main.findViewById(R.id.rc_list_noti);
            AppDriver.waitUntil("the inbox", 10000, () -> list.getAdapter().getItemCount() == 6);
            // Reading the inbox marks it read on the server: the badge goes.
            AppDriver.waitUntil("the count after reading", 10000, () -> badge.getVisibility() == View.GONE);

            // Tapping the row body starts the web view with a URL ending in the registration page
            // path.
            row(list, "ลงทะเบียนเรียนภาค 2").findViewById(R.id.rl_noti_his).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getStringExtra("University_URL").endsWith("/static/page/registration"));

            // The delete button in the same row drops it from the adapter at once, taking the
            // count from 6 to 5.
            row(list, "ลงทะเบียนเรียนภาค 2").findViewById(R.id.delete_friend_layout).performClick();
            assertEquals(5, list.getAdapter().getItemCount());
            // The server no longer lists it: a fresh load of the inbox shows five.
            AppDriver.settle(1500);
            main.reloadNotifications();
            AppDriver.waitUntil("the inbox after the delete", 10000, () -> list.getAdapter().getItemCount() == 5);
        } finally {
            backend.stop();
        }
    }
}
