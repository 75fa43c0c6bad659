/*
 * Drives the app's push handling end to end under Robolectric: each test starts the local backend,
 * signs a student in, hands FCM-shaped intents to whatever service the manifest resolves for them,
 * and checks the one notification that service posts. deliver and tap always work as a pair.
 * deliver empties the notification manager and returns the single new notification. tap empties
 * the started-activity queue before firing the content intent, so the next started activity is the
 * notification's own, and builds that screen from it so the screen sees the extras the
 * notification set. The backend is stopped in finally, and the topics are left after every test.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;
import backend.BackendServer;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.UniversityFirebaseInstanceIDService;
import th.ac.brilavio.SCBxMU.WeBrilavio.UniversityFirebaseMessagingService;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/**
 * The home: pushes delivered while the app runs (after the student signed in, which
 * subscribes the topics "All" and the user id), each shown as a notification that opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * The application the services and screens run in; its shadow records started activities, and
     * its package manager resolves the manifest's services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sign-in subscribes to "All" and to the user id "1001"; leaving both after each test puts
     * every test back at the same topic state.
     */
    @After
    public void leaveTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("1001");
    }

    private UniversityMainActivity signedIn() throws Exception {
        // Cleared first so data kept by an earlier test cannot change what sign-in or the pushed
        // screens load.
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        LoginLogoutTest.logIn(main);
        // what the home screen keeps of its tiles (the calendar reads its title there)
        UniversityPrefs.Companion.getInstance().setMainMenuFullList("{\"data\":{\"menus\":[]}}");
        return main;
    }

    /** FCM delivers a message (its wire form) to the service the manifest declares; returns the posted notification. */
    private Notification deliver(String topic, String title, String clickAction, String... data) {
        // The action and package make resolveService look only at this app's services. The extras
        // use FCM's wire keys: "from" carries the topic path, and the body is always the title
        // plus " details" so both can be checked below.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        message.putExtra("from", "/topics/" + topic);
        message.putExtra("gcm.notification.title", title);
        message.putExtra("gcm.notification.body", title + " details");
        if (clickAction != null) {
            message.putExtra("gcm.notification.click_action", clickAction);
        }
        // data is read as key/value pairs, so ("event", "{\"eventId\":501}") becomes one extra; an
        // odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // Proves that the manifest routes the messaging action to the app's service, not only that
        // the class works when built directly.
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        assertEquals(UniversityFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications from earlier deliveries in the same test, so the count below sees
        // only this one.
        manager.cancelAll();
        // create then startCommand (flags 0, startId 1) runs the service's handling of the intent
        // on the test thread before the notifications are read.
        Robolectric.buildService(UniversityFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals(title + " details", shadowOf(notification).getContentText().toString());
        return notification;
    }

    /** Taps the notification and opens the screen it starts. */
    private <T extends Activity> T tap(Notification notification, Class<T> expected) throws Exception {
        // Without this, anything started earlier, such as by sign-in or a previous tap, would be
        // read as the notification's screen.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the notification opened no screen", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // setup runs the lifecycle up to resume, so the screen has started loading what its intent
        // asks for.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static String text(Activity screen, int id) {
        // Casts the view to TextView; callers that poll before the view exists check it for null
        // first, as the event test does.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarEventPushesOpenTheEventOrTheCalendar() throws Exception {
        // Each test owns its backend and stops it in finally, so a failed assertion still stops
        // it.
        BackendServer backend = AppDriver.backend();
        try {
            signedIn();
            // an invitation to the user's own topic opens the event
            Notification invite = deliver("1001", "Advisor meeting", "ACTION_INVITE_EVENT", "event", "{\"eventId\":501}");
            CreateOrUpdateEventActivity event = tap(invite, CreateOrUpdateEventActivity.class);
            // The click action reaches the event screen as its actionCode extra.
            assertEquals("ACTION_INVITE_EVENT", event.getIntent().getStringExtra("actionCode"));
            AppDriver.waitUntil("the event", 15000, () -> event.findViewById(R.id.tv_invitee_event_name) != null
                    && "Advisor meeting".equals(text(event, R.id.tv_invitee_event_name)));

            // a deleted event opens the calendar, which says the event is gone
            Notification deleted = deliver("1001", "Event cancelled", "ACTION_DELETE_EVENT", "event", "{\"eventId\":501}");
            KuCalendarActivity calendar = tap(deleted, KuCalendarActivity.class);
            // A short pause lets the calendar show its dialog before the dialog is looked up by
            // tag.
            AppDriver.settle(300);
            assertNotNull(calendar.getSupportFragmentManager().findFragmentByTag("createDismissableDialog"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void pollAndSurveyPushesOpenTheirDetail() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            signedIn();
            // With no click action, the screen is chosen from the "poll" data alone. pollId 702 is
            // the poll and 701 the survey; both open the same detail screen, whose title comes
            // from the backend.
            Notification poll = deliver("All", "New poll", null, "poll", "{\"pollId\":702}");
            PollandSurveyDetailActivity pollScreen = tap(poll, PollandSurveyDetailActivity.class);
            AppDriver.waitUntil("the poll", 15000, () -> "Sports day poll".equals(text(pollScreen, R.id.tv_title_poll_survey)));

            Notification survey = deliver("All", "New survey", null, "poll", "{\"pollId\":701}");
            PollandSurveyDetailActivity surveyScreen = tap(survey, PollandSurveyDetailActivity.class);
            AppDriver.waitUntil("the survey", 15000, () -> "Campus life survey".equals(text(surveyScreen, R.id.tv_title_poll_survey)));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void tokenIsKeptAndAnnouncementPushesOpenTheMainScreenAndItsLink() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            signedIn();
            // Firebase gives the install a new token: the token service keeps it
            Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
            assertEquals(UniversityFirebaseInstanceIDService.class.getName(),
                    app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
            Robolectric.buildService(UniversityFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
            assertEquals(FirebaseInstanceId.getInstance().getToken(), UniversityPrefs.Companion.getInstance().getFcmToken());

            // Without a url, the main screen opens with the type and an urlNoti extra that is
            // empty, not null.
            Notification plain = deliver("All", "Holiday", null, "type", "1");
            UniversityMainActivity main = tap(plain, UniversityMainActivity.class);
            assertEquals("1", main.getIntent().getStringExtra("type"));
            assertEquals("", main.getIntent().getStringExtra("urlNoti"));

            // A page on the local backend, so the main screen gets a url it can open.
            String url = "http://127.0.0.1:18765/static/news.html";
            Notification linked = deliver("All", "Open day", null, "url", url, "type", "2");
            UniversityMainActivity linkedMain = tap(linked, UniversityMainActivity.class);
            // With a url, the main screen goes on to start the web view, passing the url as
            // University_URL.
            Intent web = shadowOf(linkedMain).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(url, web.getStringExtra("University_URL"));
        } finally {
            backend.stop();
        }
    }
}
