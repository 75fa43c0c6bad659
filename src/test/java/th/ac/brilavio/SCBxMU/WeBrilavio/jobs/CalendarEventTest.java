/*
 * Robolectric tests that open calendar events from the month's day list against a backend started
 * for each test and stopped in finally, and check which fragment the event screen shows for the
 * event's owner, an invitee or a public event. They go on to editing, invitee removal, deletion,
 * an invitee's answer, and the web pages that public and SSO events open. openEvent captures the
 * intent that starts each event screen in the static lastStarted. reopenAfterSave and the recreate
 * step replay that intent, so they only act on the event most recently opened.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarInviteFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CreateEventFragment2;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.InviteeFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The calendar: opening an event from the day list, by who the user is to it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventTest {

    /**
     * Intent of the event screen opened last by openEvent; each call overwrites it, so any replay
     * must come before the next openEvent.
     */
    static Intent lastStarted;

    /** Taps the day's row and opens the event screen it starts (request 3). */
    static CreateOrUpdateEventActivity openEvent(KuCalendarActivity calendar, int day, String title) throws Exception {
        ShadowActivity shadow = shadowOf(calendar);
        // Empty loop: each get call removes one queued intent, and the right side runs only once
        // the for-result queue is empty. It ends when both queues return null, so the wait below
        // sees only the screen the row tap starts.
        while (shadow.getNextStartedActivityForResult() != null || shadow.getNextStartedActivity() != null) {
            // screens started before this one
        }
        CalendarTest.tapDay(calendar, day);
        CalendarTest.row(calendar, title).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        AppDriver.waitUntil("the event screen", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        lastStarted = started.intent;
        assertEquals(CreateOrUpdateEventActivity.class.getName(), started.intent.getComponent().getClassName());
        // The mask keeps the low 16 bits, which hold the request code when a support fragment
        // starts the activity, since FragmentActivity puts the fragment's index in the upper bits.
        assertEquals(3, started.requestCode & 0xffff);
        // The screen is built from the captured intent, so it gets exactly the extras the calendar
        // sent; setup runs it through create, start and resume.
        CreateOrUpdateEventActivity event = Robolectric.buildActivity(CreateOrUpdateEventActivity.class, started.intent)
                .setup().get();
        AppDriver.settle(300);
        return event;
    }

    /** Taps the end date and returns the date picker it opens. */
    static com.wdullaer.materialdatetimepicker.date.DatePickerDialog endPicker(CreateOrUpdateEventActivity event) {
        // The picker is a platform DialogFragment, so it is looked up in getFragmentManager, not
        // the support manager; executePendingTransactions makes its tag findable at once.
        event.findViewById(R.id.tv_end_date).performClick();
        event.getFragmentManager().executePendingTransactions();
        return (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) event.getFragmentManager().findFragmentByTag("dialogEndDate");
    }

    /**
     * The fragment in the content container; the tests tell the event's role by its class.
     */
    static Fragment shown(CreateOrUpdateEventActivity event) {
        return event.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    static KuCalendarActivity memberCalendar() throws Exception {
        // Local data is cleared before logging in, so nothing from an earlier test's session
        // carries over.
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        LoginLogoutTest.logIn(main);
        return CalendarTest.openCalendar(main);
    }

    @Test
    public void anEventOpensAsTheOwnersFormTheInviteesAnswerOrThePublicView() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = memberCalendar();

            // Day 12's event belongs to the logged-in member, day 10's invites them and day 15's
            // is public; the three openEvent calls below rely on that.
            CreateOrUpdateEventActivity own = openEvent(calendar, 12, "Study group");
            assertTrue(shown(own) instanceof CreateEventFragment2);
            assertEquals("Study group", ((EditText) own.findViewById(R.id.ed_name)).getText().toString());
            // Turned (the screen recreated), the owner's form comes back with the event.
            CreateOrUpdateEventActivity turned = Robolectric.buildActivity(CreateOrUpdateEventActivity.class, lastStarted)
                    .setup().recreate().get();
            AppDriver.settle(300);
            assertEquals("Study group", ((EditText) turned.findViewById(R.id.ed_name)).getText().toString());
            // The counts are read from the first screen, not the recreated one.
            assertEquals("1", ((TextView) own.findViewById(R.id.tv_create_event_accepted)).getText().toString());
            assertEquals("1", ((TextView) own.findViewById(R.id.tv_create_event_pending)).getText().toString());

            CreateOrUpdateEventActivity invited = openEvent(calendar, 10, "Advisor meeting");
            assertTrue(shown(invited) instanceof InviteeFragment);

            CreateOrUpdateEventActivity open = openEvent(calendar, 15, "Orientation fair");
            assertTrue(shown(open) instanceof CalendarInviteFragment);
            assertEquals("Orientation fair", ((TextView) open.findViewById(R.id.tv_title_public_calendar)).getText().toString());
            assertEquals("Main hall", ((TextView) open.findViewById(R.id.tv_location_public)).getText().toString());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running into the
            // next test.
            backend.stop();
        }
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerEditsTheEventWithTheNotifyFlagAndDeletesIt() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = memberCalendar();
            CreateOrUpdateEventActivity own = openEvent(calendar, 12, "Study group");
            // The edit menu item turns the owner's view into the editable form cast below.
            shadowOf(own).clickMenuItem(R.id.item_menu_edit);
            // With the end moved two days on, its picker still reaches back to the start day.
            CreateEventFragment2 form = (CreateEventFragment2) shown(own);
            // End date = start + 2 days; Calendar.add carries over month ends, so a start on the
            // 30th of a 30-day month gives the 2nd of the next month.
            java.util.Calendar later = java.util.Calendar.getInstance();
            later.setTime(form.getStart());
            later.add(java.util.Calendar.DAY_OF_MONTH, 2);
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = endPicker(own);
            // Calls the form's date callback directly with the Calendar fields, whose MONTH is
            // zero-based just as the picker reports it.
            form.onDateSet(picker, later.get(java.util.Calendar.YEAR), later.get(java.util.Calendar.MONTH), later.get(java.util.Calendar.DAY_OF_MONTH));
            picker.dismiss();
            AppDriver.settle(600);
            // A fresh picker is opened, because the min date checked below is set when the picker
            // is built.
            picker = endPicker(own);
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.setTime(form.getStart());
            // Only DAY_OF_YEAR is compared, so the year of the min date goes unchecked.
            assertEquals(start.get(java.util.Calendar.DAY_OF_YEAR), picker.getMinDate().get(java.util.Calendar.DAY_OF_YEAR));
            picker.dismiss();
            AppDriver.settle(600);
            // A new start time or date brings the shown end, date and time, back to the start.
            CalendarTest.pickTime(own, R.id.tv_start_time, "dialogStartTime", 15, 0);
            assertEquals(text(own, R.id.tv_start_date), text(own, R.id.tv_end_date));
            CalendarTest.pickTime(own, R.id.tv_end_time, "dialogEndTime", 17, 0);
            CalendarTest.pickDay(own, R.id.tv_start_date, "dialogStartDate", start.get(java.util.Calendar.DAY_OF_MONTH));
            assertEquals(text(own, R.id.tv_start_time), text(own, R.id.tv_end_time));
            // A friend search opened and cancelled changes no invitee.
            cancelFriendSearch(own);
            // Done with a blank name is confirmed but refused; the form stays open.
            ((EditText) own.findViewById(R.id.ed_name)).setText("");
            // Confirmed without the notify box; the blank name must keep the screen from
            // finishing.
            confirmDone(own, false);
            assertTrue(!own.isFinishing());
            ((EditText) own.findViewById(R.id.ed_name)).setText("Study group (room 3)");
            confirmDone(own, true);
            // Finishing is taken as the sign that the save went through.
            AppDriver.waitUntil("the saved event", 15000, own::isFinishing);

            // The month, loaded again, shows the new name; its invitees kept their answers, each once.
            CreateOrUpdateEventActivity again = reopenAfterSave(calendar, 12, "Study group (room 3)");
            assertEquals("1", text(again, R.id.tv_create_event_accepted));
            assertEquals("1", text(again, R.id.tv_create_event_pending));

            // After a cancelled friend search the invitee list still shows the event's invitees; removed over two
            // visits, both are gone once the edit is done.
            shadowOf(again).clickMenuItem(R.id.item_menu_edit);
            cancelFriendSearch(again);
            // The returned list holds the names shown before the removal, so the first visit lists
            // both invitees; the second call's list goes unused.
            assertEquals(java.util.Arrays.asList("Manee Meena", "Piti Yindee"), removeInvitee(again, "Manee Meena"));
            removeInvitee(again, "Piti Yindee");
            confirmDone(again, false);
            AppDriver.waitUntil("the saved invitees", 15000, again::isFinishing);
            CreateOrUpdateEventActivity last = reopenAfterSave(calendar, 12, "Study group (room 3)");
            // Both counts at "0" show that removals from two separate list visits were both saved.
            assertEquals("0", text(last, R.id.tv_create_event_accepted));
            assertEquals("0", text(last, R.id.tv_create_event_pending));

            // Delete, after the confirmation, goes back to the calendar without the event.
            last.findViewById(R.id.tv_delete_event).performClick();
            AppDriver.settle(600);
            ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            AppDriver.waitUntil("the delete", 15000, last::isFinishing);
            // After the delete the screen starts the calendar itself, with fromMain set.
            Intent back = shadowOf(last).getNextStartedActivity();
            assertEquals(KuCalendarActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra("fromMain", false));
            // A new month screen is built from that intent and waited on until its events load,
            // then day 12 must have no rows.
            KuCalendarActivity month = Robolectric.buildActivity(KuCalendarActivity.class, back).setup().get();
            AppDriver.waitUntil("the month after the delete", 15000, () -> CalendarTest.fragment(month).getInquiryEventResponse() != null);
            AppDriver.settle(300);
            CalendarTest.tapDay(month, 12);
            assertTrue(CalendarTest.dayList(month).isEmpty());
        } finally {
            backend.stop();
        }
    }

    /** Taps Done and confirms the edit dialog, ticking its notify box when notify is set. */
    /** The saved form's result reaches the month, which loads again; then the event opens again from its day. */
    static CreateOrUpdateEventActivity reopenAfterSave(KuCalendarActivity calendar, int day, String title) throws Exception {
        // Cleared first, so the wait below is met only by the reload the result triggers, not by
        // the response already there.
        CalendarTest.fragment(calendar).setInquiryEventResponse(null);
        // lastStarted identifies the request the calendar made, so the result is delivered as its
        // answer.
        shadowOf(calendar).receiveResult(lastStarted, android.app.Activity.RESULT_OK, null);
        AppDriver.waitUntil("the month again", 15000, () -> CalendarTest.fragment(calendar).getInquiryEventResponse() != null);
        AppDriver.settle(300);
        return openEvent(calendar, day, title);
    }

    /** Opens the form's friend search and cancels it. */
    static void cancelFriendSearch(CreateOrUpdateEventActivity form) {
        // Contacts permission is granted before the search opens, so no permission request comes
        // up.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // One-element array used as an out parameter: openPicker stores the started search's
        // intent in slot 0.
        ShadowActivity.IntentForResult[] search = new ShadowActivity.IntentForResult[1];
        CalendarInviteTest.openPicker(form, search);
        // Cancelled with no data, as if the user backed out of the search.
        shadowOf(form).receiveResult(search[0].intent, android.app.Activity.RESULT_CANCELED, null);
        AppDriver.settle(600);
    }

    /** Opens the form's invitee list, removes the named invitee with its row's button and goes back; returns the names shown. */
    static java.util.List<String> removeInvitee(CreateOrUpdateEventActivity form, String name) {
        ShadowActivity shadow = shadowOf(form);
        // Drains earlier for-result starts, so the wait sees only the invitee list.
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        form.findViewById(R.id.rrl_parent_more_invitee).performClick();
        AppDriver.waitUntil("the invitee list", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult all = shadow.getNextStartedActivityForResult();
        ShowInviteeAllActivity list = Robolectric.buildActivity(ShowInviteeAllActivity.class, CalendarInviteTest.delivered(all.intent)).setup().get();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rc_list_invitee);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (String row : CalendarInviteTest.names(rows, R.id.tv_name_of_invitee)) {
            // Names are trimmed, so padding in the row text does not break the contains and
            // indexOf checks.
            shown.add(row.trim());
        }
        // On failure the message prints the names that were shown.
        assertTrue(shown.toString(), shown.contains(name));
        // The row is found by its index in shown, so the names must come in the rows' child order.
        rows.getChildAt(shown.indexOf(name)).findViewById(R.id.imv_invitee_delete).performClick();
        // Back press sets the list's result, which is then handed to the form as that request's
        // answer.
        list.onBackPressed();
        shadow.receiveResult(all.intent, shadowOf(list).getResultCode(), CalendarInviteTest.delivered(shadowOf(list).getResultIntent()));
        AppDriver.settle(600);
        return shown;
    }

    /**
     * Taps Done and confirms the dialog tagged "createLogoutDialog", first ticking its notify box
     * when notify is true. Done must show that dialog, or confirm is null.
     */
    static void confirmDone(CreateOrUpdateEventActivity own, boolean notify) {
        shadowOf(own).clickMenuItem(R.id.item_menu_done);
        AppDriver.settle(300);
        th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog confirm =
                (th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog) own.getSupportFragmentManager()
                        .findFragmentByTag("createLogoutDialog");
        if (notify) {
            confirm.getView().findViewById(R.id.check_selected_view_notification).performClick();
        }
        confirm.getView().findViewById(R.id.btn_confirm_calendar).performClick();
        AppDriver.settle(300);
    }

    @Test
    public void theInviteeAnswersAndTheAnswerIsKept() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = memberCalendar();
            CreateOrUpdateEventActivity invited = openEvent(calendar, 10, "Advisor meeting");
            // The answer starts at "Pending"; waiting for it makes sure the invitee view has
            // loaded before the checks.
            AppDriver.waitUntil("the answer", 10000, () -> "Pending".equals(text(invited, R.id.tv_invitee_status)));
            assertEquals("Advisor meeting", text(invited, R.id.tv_invitee_event_name));
            assertEquals("Wipa Rakrian", text(invited, R.id.tv_invitee_owner));
            // The dates as the public view shows them: the 10th of this month, 13:00 to 14:00.
            String month = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
            assertEquals("10 " + month + " 13:00", text(invited, R.id.tv_invitee_start));
            assertEquals("10 " + month + " 14:00", text(invited, R.id.tv_invitee_end));
            invited.findViewById(R.id.btn_invitee_maybe).performClick();
            // Polled, because the status changes only after the answer has been sent.
            AppDriver.waitUntil("the new answer", 10000, () -> "Maybe".equals(text(invited, R.id.tv_invitee_status)));

            // The server's invitee list has it: the event opened again shows it.
            CreateOrUpdateEventActivity again = openEvent(calendar, 10, "Advisor meeting");
            // A freshly opened screen reads the answer back from the server, not from the previous
            // screen's state.
            AppDriver.waitUntil("the kept answer", 10000, () -> "Maybe".equals(text(again, R.id.tv_invitee_status)));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aPublicEventOpensItsPageAndAnSsoEventSignsInFirst() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = memberCalendar();
            CreateOrUpdateEventActivity open = openEvent(calendar, 15, "Orientation fair");
            // Drains what the event screen started while loading, so the next read is the page the
            // tap opens.
            while (shadowOf(open).getNextStartedActivity() != null) {
                // the event screen itself
            }
            open.findViewById(R.id.tv_activity).performClick();
            Intent page = shadowOf(open).getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("University_URL").endsWith("/static/page/welcome"));
            // The public page opens without an Authorization extra.
            assertEquals(null, page.getStringExtra("Authorization"));

            CreateOrUpdateEventActivity sso = openEvent(calendar, 20, "Research workshop");
            ShadowActivity shadow = shadowOf(sso);
            while (shadow.getNextStartedActivity() != null) {
                // the event screen itself
            }
            sso.findViewById(R.id.tv_activity).performClick();
            // The SSO page does not start straight from the tap, so the test polls for it.
            AppDriver.waitUntil("the SSO web view", 15000, () -> shadow.peekNextStartedActivity() != null);
            Intent signed = shadow.getNextStartedActivity();
            assertEquals(UniversityNewWebViewActivity.class.getName(), signed.getComponent().getClassName());
            assertTrue(signed.getStringExtra("University_URL").endsWith("/sso/app/eventreg"));
            assertEquals("BUNDLE_WEBVIEW_CALENDAR", signed.getStringExtra("WEBVIEW_FROM"));
            String token = signed.getStringExtra("Authorization");
            assertNotNull(token);
            // The token is the stand-in's one-time SSO token for the event's registration app.
            java.net.HttpURLConnection landing = (java.net.HttpURLConnection) new java.net.URL(
                    signed.getStringExtra("University_URL") + "?token=" + token).openConnection();
            assertEquals(200, landing.getResponseCode());
        } finally {
            backend.stop();
        }
    }
}
