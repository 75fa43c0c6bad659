/*
 * Drives the ride-sharing screens under Robolectric against a backend that AppDriver.backend
 * starts and each test stops in its finally block. Each test enters the home screen through
 * RideSharingEntryTest and uses AppDriver.waitUntil on adapters or text, because data arrives
 * after a screen opens. It then taps through the screens and uses AppDriver.follow to take the
 * activity each tap started. Pages meant for web views are checked by fetching, with page, the
 * last URL the view's shadow recorded and searching the returned HTML.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.ChatBoxActivity;
import com.valleza.www.pambashareways.activity.ChatMessageListActivity;
import com.valleza.www.pambashareways.activity.EditUserAccountProfileAllActivity;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.activity.OfferMapActivity;
import com.valleza.www.pambashareways.activity.RequestDetailActivity;
import com.valleza.www.pambashareways.activity.UserAccountDetailActivity;
import com.valleza.www.pambashareways.fragment.RequestListFragment;
import java.net.URL;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ride sharing: a request's detail, chat, and the profile with its edit page. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingPeopleTest {

    /**
     * Returns the whole response body as one string, because the \A delimiter matches only at the
     * start of input and next therefore takes everything. An empty body has no token, so next
     * throws NoSuchElementException.
     */
    static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aRequestLeadsToChatCallAndMapAndTheChatListShowsTheConversation() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Granted before the screens open, so that the Call tap below can be checked to start
            // an ACTION_CALL intent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            ListView requests = RideSharingHomeTest.list(home, RequestListFragment.class);
            // The adapter is null until the request list loads, so both checks are needed; the
            // backend data yields exactly one row.
            AppDriver.waitUntil("the requests", 10000, () -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
            // The click carries a null view and position 0, the only row.
            requests.performItemClick(null, 0, 0);
            RequestDetailActivity detail = AppDriver.follow(home, RequestDetailActivity.class);
            TextView text = detail.findViewById(R.id.request_detail_text);
            // The detail text fills in later, so the test waits for a known place before it checks
            // how the text begins.
            AppDriver.waitUntil("the request", 10000, () -> text.getText().toString().contains("Mo Chit Bus Terminal"));
            assertTrue(text.getText().toString(), text.getText().toString().startsWith("Chai Passenger"));

            RideSharingHomeTest.tap(detail, "Call");
            // getNextStartedActivity removes the oldest unread intent, so the call intent must be
            // taken before the Map tap queues another.
            Intent call = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:0810000003", call.getDataString());
            RideSharingHomeTest.tap(detail, "Map");
            OfferMapActivity map = AppDriver.follow(detail, OfferMapActivity.class);
            assertTrue(page(shadowOf((WebView) map.findViewById(R.id.map_webview)).getLastLoadedUrl()).contains("Mo Chit Bus Terminal"));

            // The conversation page: a message written there is kept and listed.
            RideSharingHomeTest.tap(detail, "Chat");
            ChatBoxActivity chat = AppDriver.follow(detail, ChatBoxActivity.class);
            String chatUrl = shadowOf((WebView) chat.findViewById(R.id.chat_box_webview)).getLastLoadedUrl();
            // The chat URL must already carry a query string, since the message is added with &
            // rather than ?. The reply must echo the message back.
            assertTrue(page(chatUrl + "&text=Is+a+seat+free").contains("Is a seat free"));

            RideSharingHomeTest.tap(home, "Messages");
            ChatMessageListActivity inbox = AppDriver.follow(home, ChatMessageListActivity.class);
            ListView conversations = inbox.findViewById(R.id.listView);
            // The conversation list on home's Messages screen must show the message just sent, in
            // a single row.
            RideSharingHomeTest.waitForRow(conversations, 0, "Is a seat free");
            assertEquals(1, conversations.getAdapter().getCount());
            conversations.performItemClick(null, 0, 0);
            // Opening the conversation passes the other party's backend id as the contactEmail
            // extra.
            assertEquals("sw-2003", AppDriver.follow(inbox, ChatBoxActivity.class).getIntent().getStringExtra("contactEmail"));
        } finally {
            // Runs even when an assertion fails, so no backend outlives the test.
            backend.stop();
        }
    }

    @Test
    public void theProfileShowsTheUserAndOpensItsEditPage() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            RideSharingHomeTest.tap(home, "My account");
            UserAccountDetailActivity account = AppDriver.follow(home, UserAccountDetailActivity.class);
            TextView profile = account.findViewById(R.id.user_account_detail_text);
            // The profile text arrives after the screen opens; the wait ends once it begins with
            // the expected name.
            AppDriver.waitUntil("the profile", 10000, () -> profile.getText().toString().startsWith("สมชาย ใจดี"));
            // right_btn opens the edit screen, which receives its page address in the url extra.
            account.findViewById(R.id.right_btn).performClick();
            EditUserAccountProfileAllActivity edit = AppDriver.follow(account, EditUserAccountProfileAllActivity.class);
            // Fetching that address must return a page that shows the same name.
            assertTrue(page(edit.getIntent().getStringExtra("url")).contains("สมชาย ใจดี"));
        } finally {
            backend.stop();
        }
    }
}
