/*
 * Creates an event on day 18 through the calendar's add button, opens the invitee picker from the
 * form, and checks the picker's tabs. Picking from tab 0 sets the form's pending count and the
 * invitee list. A QR scan adds a friend to tab 2, and the server still lists that friend when the
 * picker reopens. No activity starts another here: each helper takes the intent from the starter's
 * shadow queue, passes it through delivered so the extras are marshalled as on a device, and
 * builds the target by hand. Results go back through receiveResult with the same intent. A third
 * test checks that the home scanner rejects a friend's code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchFriendNewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.ContactSearchFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/** A new event's invitees: the picker's tabs, the picked people on the new event and in its invitee list. */
@RunWith(RobolectricTestRunner.class)
public class CalendarInviteTest {

    static void layOut(RecyclerView list) {
        // The list is measured EXACTLY at 600 by 4000 pixels so it is tall enough to bind every
        // row the tests expect. Rows beyond that height would be missing from names.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
    }

    /** The row names of a list whose rows show their name in nameId. */
    static List<String> names(RecyclerView list, int nameId) {
        layOut(list);
        List<String> out = new ArrayList<>();
        // Children are the laid-out rows in display order, so the list matches what the screen
        // shows from the top.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return out;
    }

    /** The intent as another activity gets it on a device: marshalled, so its extras are copies. */
    static Intent delivered(Intent in) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled later with this loader, so the app's Parcelable classes can be
        // found when a screen reads them.
        out.setExtrasClassLoader(CalendarInviteTest.class.getClassLoader());
        return out;
    }

    static RecyclerView tab(SearchFriendNewActivity picker, int index) {
        // The index picks the page: the assertions below treat 0 as the major's friends and 2 as
        // the added friends.
        ContactSearchFragment page = (ContactSearchFragment) picker.getPagerAdapter().getRegisteredFragment(index);
        return page.getView().findViewById(R.id.rc_search_friend);
    }

    /** Opens the invitee picker from the form's "add invitee" button (request 1 of the form's fragment). */
    static SearchFriendNewActivity openPicker(CreateOrUpdateEventActivity form, ShadowActivity.IntentForResult[] started) {
        ShadowActivity shadow = shadowOf(form);
        // This drains earlier for-result starts so the wait below sees only the picker.
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        form.findViewById(R.id.imv_add_invite).performClick();
        AppDriver.waitUntil("the invitee picker", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
        started[0] = shadow.getNextStartedActivityForResult();
        assertEquals(SearchFriendNewActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The button lives in a fragment, so its own request code 1 is in the low 16 bits, as in
        // CalendarEventTest.openEvent.
        assertEquals(1, started[0].requestCode & 0xffff);
        // The picker gets a marshalled copy of the intent, so picks made there reach the form only
        // through the result.
        SearchFriendNewActivity picker = Robolectric.buildActivity(SearchFriendNewActivity.class, delivered(started[0].intent)).setup().get();
        // The tabs are read only after getPagerAdapter stops returning null.
        AppDriver.waitUntil("the picker's tabs", 15000, () -> picker.getPagerAdapter() != null);
        AppDriver.settle(300);
        return picker;
    }

    /** The month's "+" on day 18 (request 2 of the calendar). */
    static ShadowActivity.IntentForResult openCreate(KuCalendarActivity calendar) throws Exception {
        // Contacts and camera are granted up front so neither the picker nor the scanner stops at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CAMERA);
        CalendarTest.tapDay(calendar, 18);
        AppDriver.settle(600);
        // The add button is used after day 18 is tapped and settled, so the new event gets that
        // day.
        calendar.findViewById(R.id.imv_has_list_add).performClick();
        AppDriver.waitUntil("the create screen", 15000, () -> shadowOf(calendar).peekNextStartedActivityForResult() != null);
        return shadowOf(calendar).getNextStartedActivityForResult();
    }

    @Test
    public void theCreateFormInvitesPickedFriendsAndTheNewEventListsThem() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = CalendarEventTest.memberCalendar();
            ShadowActivity.IntentForResult create = openCreate(calendar);
            CreateOrUpdateEventActivity form = Robolectric.buildActivity(CreateOrUpdateEventActivity.class, create.intent)
                    .setup().get();
            AppDriver.settle(300);

            // A one-element array lets openPicker return the started request alongside the picker.
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            SearchFriendNewActivity picker = openPicker(form, started);
            // Tab 0: the friends of my major.
            assertEquals(java.util.Arrays.asList("Manee Meena", "Piti Yindee"), names(tab(picker, 0), R.id.tv_user_name));
            // Child 1 is the second row in display order, so this invites the second listed
            // friend, the one the invitee list shows later.
            tab(picker, 0).getChildAt(1).findViewById(R.id.btn_invite).performClick();
            picker.onBackPressed();
            // Back ends the picker with its result. The intent is marshalled before the form
            // receives it, as it would be across screens.
            Intent picked = delivered(shadowOf(picker).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            shadowOf(form).receiveResult(started[0].intent, Activity.RESULT_OK, picked);
            // One pending answer: the picked friend is now an invitee who has not replied.
            assertEquals("1", ((TextView) form.findViewById(R.id.tv_create_event_pending)).getText().toString());

            // The invitee list shows the picked friend.
            ShadowActivity shadow = shadowOf(form);
            // This drains starts left from the picker so the wait below sees only the invitee
            // list.
            while (shadow.getNextStartedActivity() != null) {
                // the picker, already done
            }
            form.findViewById(R.id.rrl_parent_more_invitee).performClick();
            AppDriver.waitUntil("the invitee list", 15000, () -> shadow.peekNextStartedActivity() != null);
            Intent all = shadow.getNextStartedActivity();
            assertEquals(ShowInviteeAllActivity.class.getName(), all.getComponent().getClassName());
            ShowInviteeAllActivity list = Robolectric.buildActivity(ShowInviteeAllActivity.class, delivered(all)).setup().get();
            List<String> shown = names(list.findViewById(R.id.rc_list_invitee), R.id.tv_name_of_invitee);
            assertEquals(1, shown.size());
            // trim drops any spaces around the name in the row's text.
            assertEquals("Piti Yindee", shown.get(0).trim());
            // Turned (the screen recreated), the list still shows him.
            ShowInviteeAllActivity turned = Robolectric.buildActivity(ShowInviteeAllActivity.class, delivered(all))
                    .setup().recreate().get();
            // recreate tears down the activity and builds it again from the same intent and saved
            // state, so equal names show the list survives the change.
            assertEquals(shown, names(turned.findViewById(R.id.rc_list_invitee), R.id.tv_name_of_invitee));
            // The status filter of the menu: unticking "Pending" hides him.
            shadowOf(list).clickMenuItem(R.id.item_menu);
            AppDriver.settle(300);
            // The only invitee is pending, so unticking Pending filters him out and leaves the
            // list empty.
            CalendarTest.untick((MultiPurposeDialog) list.getSupportFragmentManager().findFragmentByTag("createMenuSelectionInviteeStatusType"), "Pending");
            assertTrue(names(list.findViewById(R.id.rc_list_invitee), R.id.tv_name_of_invitee).isEmpty());

            // Saved, the event carries its invitee: the owner's form shows one pending answer.
            RecyclerView types = form.findViewById(R.id.rl_list_alert);
            // The alert-type list is laid out so its rows are bound before the save runs.
            types.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1000, 200);
            ((EditText) form.findViewById(R.id.ed_name)).setText("Project kickoff");
            shadowOf(form).clickMenuItem(R.id.item_menu_save);
            AppDriver.waitUntil("the saved event", 15000, form::isFinishing);
            CalendarTest.fragment(calendar).setInquiryEventResponse(null);
            // create.intent is the request the form came from, so the calendar gets RESULT_OK for
            // its create request and reloads the month.
            shadowOf(calendar).receiveResult(create.intent, Activity.RESULT_OK, null);
            AppDriver.waitUntil("the month again", 15000, () -> CalendarTest.fragment(calendar).getInquiryEventResponse() != null);
            AppDriver.settle(300);
            CreateOrUpdateEventActivity own = CalendarEventTest.openEvent(calendar, 18, "Project kickoff");
            // Reopened from the server, the saved event still counts one pending invitee.
            assertEquals("1", CalendarEventTest.text(own, R.id.tv_create_event_pending));
        } finally {
            backend.stop();
        }
    }

    /** The scanner as the picker's scan menu opens it (ScanFromPage 2, request 20). */
    @Test
    public void aFriendAddedByQrShowsInTheAddedFriendsTab() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = CalendarEventTest.memberCalendar();
            ShadowActivity.IntentForResult create = openCreate(calendar);
            CreateOrUpdateEventActivity form = Robolectric.buildActivity(CreateOrUpdateEventActivity.class, create.intent)
                    .setup().get();
            AppDriver.settle(300);
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            SearchFriendNewActivity picker = openPicker(form, started);
            // Tab 2 starts empty, so any row there after the scan comes from the scan.
            assertTrue(names(tab(picker, 2), R.id.tv_user_name).isEmpty());

            shadowOf(picker).clickMenuItem(R.id.item_menu_scan);
            AppDriver.waitUntil("the scanner", 10000, () -> shadowOf(picker).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult scanStart = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(ScanQrcodeActivity.class.getName(), scanStart.intent.getComponent().getClassName());
            // This code is not masked because the scan menu belongs to the picker activity, so 20
            // arrives unchanged.
            assertEquals(20, scanStart.requestCode);
            assertEquals(2, scanStart.intent.getIntExtra("ScanFromPage", 0));
            ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class, delivered(scanStart.intent)).setup().get();
            // Kanya's QR code carries her student code.
            scan.handleResult(new Result("6301005", null, null, BarcodeFormat.QR_CODE));
            AppDriver.waitUntil("the friend's profile", 15000, () ->
                    scan.getSupportFragmentManager().findFragmentByTag("createDialogConfirmAddFriend") != null);
            MultiPurposeDialog confirm = (MultiPurposeDialog) scan.getSupportFragmentManager().findFragmentByTag("createDialogConfirmAddFriend");
            assertEquals("Kanya Suksai", ((TextView) confirm.getView().findViewById(R.id.tv_friend_name_dialog)).getText().toString());
            confirm.getView().findViewById(R.id.btn_confirm_add_friend).performClick();
            // Confirming adds the friend on the server, after which the scanner finishes with
            // RESULT_OK and the scanned code in CurrentAddedContact.
            AppDriver.waitUntil("the added friend", 20000, scan::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
            Intent result = delivered(shadowOf(scan).getResultIntent());
            assertEquals("6301005", result.getStringExtra("CurrentAddedContact"));

            // Handing the scanner's result to the picker makes it refill tab 2.
            shadowOf(picker).receiveResult(scanStart.intent, Activity.RESULT_OK, result);
            assertEquals(java.util.Collections.singletonList("Kanya Suksai"), names(tab(picker, 2), R.id.tv_user_name));

            // The server keeps her: the picker opened again lists her among the added friends.
            picker.onBackPressed();
            // The form receives the picker's result before the picker is reopened, and openPicker
            // then overwrites started[0] with the new request.
            shadowOf(form).receiveResult(started[0].intent, Activity.RESULT_OK, delivered(shadowOf(picker).getResultIntent()));
            SearchFriendNewActivity again = openPicker(form, started);
            // A freshly built picker loads tab 2 again, so the friend appearing there shows the
            // add was kept by the server.
            assertEquals(java.util.Collections.singletonList("Kanya Suksai"), names(tab(again, 2), R.id.tv_user_name));
        } finally {
            backend.stop();
        }
    }

    /** The home tile's scanner (ScanFromPage 1): a friend's code is no code it reads. */
    @Test
    public void theHomeScannerRefusesAFriendsCode() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Clearing local data and logging in through the main screen makes the scanner run as
            // a signed-in member.
            th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils.Companion.getInstance().clearAllData();
            th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            // The intent is built by hand with the extras the scanner reads to know it was opened
            // from home.
            Intent intent = new Intent(main, ScanQrcodeActivity.class);
            intent.putExtra("ScanFromPage", 1);
            intent.putExtra("isScanFromMain", true);
            ScanQrcodeActivity scan = Robolectric.buildActivity(ScanQrcodeActivity.class, intent).setup().get();
            // This is the same code that the picker's scanner accepted as a friend in the previous
            // test.
            scan.handleResult(new Result("6301005", null, null, BarcodeFormat.QR_CODE));
            AppDriver.settle(300);
            com.afollestad.materialdialogs.MaterialDialog dialog =
                    (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The latest dialog's title is the invalid-QR string, and the scanner stays open
            // instead of finishing.
            assertEquals(scan.getString(R.string.dialog_invalid_qr_code), dialog.getTitleView().getText().toString());
            assertTrue(!scan.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
