/*
 * Robolectric helpers shared by the calendar tests, plus two tests of their own. openCalendar
 * starts the month screen as the home tile does and waits for its events; tapDay, dayList and row
 * then select a day through the grid's private controller and read the day list after forcing a
 * layout. pickDay and pickTime drive the event form's date and time dialogs by their tags. The
 * tests cover month paging, the type filter, the year view and event creation, including a guest
 * being sent to the login screen. Each test stops its backend in finally.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.YearLevelFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The calendar: the month grid, its day list, other months, the year view and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** Opens the calendar as the home tile does (DirectMainFragment.CalendarSelectHandler): fromMain, request 1. */
    static KuCalendarActivity openCalendar(UniversityMainActivity main) {
        // Drains earlier for-result starts, so the start read below is this calendar's.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        Intent intent = new Intent(main, KuCalendarActivity.class);
        intent.putExtra("fromMain", true);
        main.startActivityForResult(intent, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The main activity starts it directly, not through a fragment, so the code needs no mask.
        assertEquals(1, started.requestCode);
        KuCalendarActivity calendar = Robolectric.buildActivity(KuCalendarActivity.class, started.intent).setup().get();
        // The month counts as ready once the fragment holds a non-null event response.
        AppDriver.waitUntil("the month's events", 15000, () -> fragment(calendar).getInquiryEventResponse() != null);
        AppDriver.settle(300);
        return calendar;
    }

    static CalendarFragment fragment(KuCalendarActivity calendar) {
        // The fragment is looked up by its tag, "KuCalendarFragment".
        return (CalendarFragment) calendar.getSupportFragmentManager().findFragmentByTag("KuCalendarFragment");
    }

    /** Taps a day of the shown month, as the grid's touch handler does. */
    static void tapDay(KuCalendarActivity calendar, int day) throws Exception {
        CompactCalendarView grid = calendar.findViewById(R.id.compactcalendar_view);
        // Date of the given day in the month the fragment shows, at midnight; Calendar is lenient,
        // so day 31 in a 30-day month rolls over to the 1st of the next month.
        Calendar c = Calendar.getInstance();
        c.setTime(fragment(calendar).getCalendar().getTime());
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Reflection reaches the grid's private controller and calls its day-click callback with
        // the Date, the same path a touch on the grid takes.
        java.lang.reflect.Field f = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        f.setAccessible(true);
        Object controller = f.get(grid);
        Method click = controller.getClass().getDeclaredMethod("performOnDayClickCallback", java.util.Date.class);
        click.setAccessible(true);
        click.invoke(controller, c.getTime());
        AppDriver.settle(100);
    }

    /** Taps a date field of the event form and picks the day of the month its picker shows. */
    static void pickDay(Activity form, int field, String tag, int day) {
        form.findViewById(field).performClick();
        AppDriver.settle(300);
        DatePickerDialog date = (DatePickerDialog) form.getFragmentManager().findFragmentByTag(tag);
        // Keeps the picker's selected year and month and changes only the day; clicking OK then
        // commits it to the form.
        date.onDayOfMonthSelected(date.getSelectedDay().getYear(), date.getSelectedDay().getMonth(), day);
        date.getView().findViewById(R.id.mdtp_ok).performClick();
        AppDriver.settle(300);
    }

    /** Taps a time field of the event form and picks the time in its picker. */
    static void pickTime(Activity form, int field, String tag, int hour, int minute) {
        form.findViewById(field).performClick();
        AppDriver.settle(300);
        TimePickerDialog time = (TimePickerDialog) form.getFragmentManager().findFragmentByTag(tag);
        ((RadialPickerLayout) time.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(hour, minute));
        time.getView().findViewById(R.id.mdtp_ok).performClick();
        AppDriver.settle(300);
    }

    /** The titles of the day list's rows. */
    static List<String> dayList(KuCalendarActivity calendar) {
        RecyclerView list = calendar.findViewById(R.id.rc_calendar_task);
        // Rows are created only on layout, so the list gets a fixed 600×4000 px; rows beyond that
        // height would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_event_title)).getText().toString());
        }
        return out;
    }

    static View row(KuCalendarActivity calendar, String title) {
        RecyclerView list = calendar.findViewById(R.id.rc_calendar_task);
        // Called for its layout side effect, so the children exist before the search below.
        dayList(calendar);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_event_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        // The error message lists the titles that are present.
        throw new AssertionError("no row " + title + " in " + dayList(calendar));
    }

    /** In a checklist dialog (event types, invitee statuses): unticks the row named name, then closes the dialog. */
    static void untick(MultiPurposeDialog dialog, String name) {
        RecyclerView rows = dialog.getView().findViewById(R.id.rv_list_menu);
        CalendarInviteTest.layOut(rows);
        // Every row with a matching name is clicked, not just the first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_list)).getText().toString().equals(name)) {
                rows.getChildAt(i).findViewById(R.id.check_selected_view).performClick();
            }
        }
        // The close button both dismisses the dialog and applies the unticked state.
        dialog.getView().findViewById(R.id.imb_close_dialog).performClick();
    }

    static String title(Activity calendar) {
        return ((TextView) calendar.findViewById(R.id.tv_month_years_title)).getText().toString();
    }

    @Test
    public void theMonthShowsTheDaysEventsOtherMonthsTheYearViewAndTheTypeFilter() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            KuCalendarActivity calendar = openCalendar(main);
            // Kept to show that paging changes the title and that paging back restores it.
            String thisMonth = title(calendar);

            // A member sees public, own and invited events of the month; the day list shows the tapped day's.
            tapDay(calendar, 10);
            assertEquals(java.util.Collections.singletonList("Advisor meeting"), dayList(calendar));
            tapDay(calendar, 12);
            assertEquals(java.util.Collections.singletonList("Study group"), dayList(calendar));
            tapDay(calendar, 11);
            assertTrue(dayList(calendar).isEmpty());

            // Next month: its title and its events come from the server.
            calendar.findViewById(R.id.imv_calendar_right_arrow).performClick();
            // The predicate taps day 3 again on each poll, because next month's events arrive
            // later than the title changes.
            AppDriver.waitUntil("next month's events", 10000, () -> {
                tapDay(calendar, 3);
                return dayList(calendar).contains("Midterm exam");
            });
            assertFalse(thisMonth.equals(title(calendar)));
            AppDriver.settle(600);
            calendar.findViewById(R.id.imv_calendar_left_arrow).performClick();
            AppDriver.waitUntil("this month again", 10000, () -> {
                tapDay(calendar, 15);
                return dayList(calendar).contains("Orientation fair");
            });
            assertEquals(thisMonth, title(calendar));

            // The type filter dialog of the menu: unticking "Appointment" and closing it hides the advisor meeting.
            shadowOf(calendar).clickMenuItem(R.id.item_menu);
            AppDriver.settle(300);
            untick((MultiPurposeDialog) calendar.getSupportFragmentManager().findFragmentByTag("selectionEventTypeDialog"), "Appointment");
            tapDay(calendar, 10);
            assertTrue(dayList(calendar).isEmpty());
            tapDay(calendar, 12);
            assertEquals(java.util.Collections.singletonList("Study group"), dayList(calendar));

            // The year view: picking a month of the shown year loads it back into the month grid.
            calendar.findViewById(R.id.tv_month_years_title).performClick();
            AppDriver.settle(200);
            YearLevelFragment year = (YearLevelFragment) calendar.getSupportFragmentManager()
                    .findFragmentByTag("CalendarYearLevelFragment");
            android.view.ViewGroup yearView = year.getView().findViewById(R.id.year_view);
            // Picks the month after the current one, or the month before in December. The child
            // index is month + 1: with the current month at index 4, child 6 is tapped; in
            // December (11), child 11 is tapped.
            int now = Calendar.getInstance().get(Calendar.MONTH);
            boolean forward = now < Calendar.DECEMBER;
            yearView.getChildAt((forward ? now + 1 : now - 1) + 1).performClick();
            AppDriver.waitUntil("the month grid back", 10000, () ->
                    calendar.getSupportFragmentManager().findFragmentByTag("CalendarYearLevelFragment") == null);
            AppDriver.waitUntil("the picked month", 10000, () -> !thisMonth.equals(title(calendar)));
            // The event to look for depends on the direction: the 3rd of next month or the 5th of
            // the previous month.
            String picked = forward ? "Midterm exam" : "Term seminar";
            int pickedDay = forward ? 3 : 5;
            AppDriver.waitUntil("the picked month's events", 10000, () -> {
                tapDay(calendar, pickedDay);
                return dayList(calendar).contains(picked);
            });
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aMemberCreatesAnEventThatShowsInTheMonthAndAGuestIsSentToTheLogin() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            // A guest pressing "+" gets the login screen (request 99).
            KuCalendarActivity guest = openCalendar(main);
            // Not logged in, "+" starts the login screen for result with request 99 instead of the
            // form.
            guest.findViewById(R.id.imv_has_list_add).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
            assertEquals(th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity.class.getName(),
                    login.intent.getComponent().getClassName());
            assertEquals(99, login.requestCode);

            LoginLogoutTest.logIn(main);
            KuCalendarActivity calendar = openCalendar(main);
            // Contacts permission is granted before the form opens, so nothing stops it for a
            // request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
            tapDay(calendar, 18);
            AppDriver.settle(600);
            calendar.findViewById(R.id.imv_has_list_add).performClick();
            AppDriver.waitUntil("the create screen", 15000, () -> shadowOf(calendar).peekNextStartedActivityForResult() != null);
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(calendar).getNextStartedActivityForResult();
            // Masked as in openEvent; the start is flagged as a create with isCreateEvent.
            assertEquals(2, started.requestCode & 0xffff);
            assertTrue(started.intent.getBooleanExtra("isCreateEvent", false));
            CreateOrUpdateEventActivity create = Robolectric.buildActivity(CreateOrUpdateEventActivity.class, started.intent)
                    .setup().get();
            AppDriver.settle(300);
            // The alert-type list is measured and laid out, so its rows are created before the
            // save reads the form.
            RecyclerView types = create.findViewById(R.id.rl_list_alert);
            types.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1000, 200);

            // An empty title is refused: the error, hidden until then, shows and nothing is sent.
            TextView error = create.findViewById(R.id.tv_message_error);
            // The error stays hidden until a save is tried; the refused save must leave the screen
            // open.
            assertTrue(error.getVisibility() != View.VISIBLE);
            shadowOf(create).clickMenuItem(R.id.item_menu_save);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals("Please enter the event name", error.getText().toString());
            assertFalse(create.isFinishing());

            ((android.widget.EditText) create.findViewById(R.id.ed_name)).setText("Lab report review");
            ((android.widget.EditText) create.findViewById(R.id.tv_location_name)).setText("SC-205");
            // The pickers: the start moves to the 19th at 09:30; a new start brings the shown end, date and time, back to it.
            pickDay(create, R.id.tv_start_date, "dialogStartDate", 19);
            pickDay(create, R.id.tv_end_date, "dialogEndDate", 21);
            pickTime(create, R.id.tv_start_time, "dialogStartTime", 9, 30);
            assertEquals(CalendarEventTest.text(create, R.id.tv_start_date), CalendarEventTest.text(create, R.id.tv_end_date));
            pickTime(create, R.id.tv_end_time, "dialogEndTime", 8, 0);
            pickDay(create, R.id.tv_start_date, "dialogStartDate", 19);
            assertEquals("09:30", CalendarEventTest.text(create, R.id.tv_end_time));
            // The end: the 21st at 08:00, earlier in its day than the start.
            pickDay(create, R.id.tv_end_date, "dialogEndDate", 21);
            pickTime(create, R.id.tv_end_time, "dialogEndTime", 8, 0);
            shadowOf(create).clickMenuItem(R.id.item_menu_save);
            AppDriver.waitUntil("the saved event", 15000, create::isFinishing);

            // Same reload as reopenAfterSave: clear the response, deliver RESULT_OK for the create
            // request, and wait for the new response.
            fragment(calendar).setInquiryEventResponse(null);
            shadowOf(calendar).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
            AppDriver.waitUntil("the month again", 15000, () -> fragment(calendar).getInquiryEventResponse() != null);
            tapDay(calendar, 19);
            assertEquals(java.util.Collections.singletonList("Lab report review"), dayList(calendar));
            // The month marks every day of the event, its last day too.
            tapDay(calendar, 21);
            assertEquals(java.util.Collections.singletonList("Lab report review"), dayList(calendar));
            // The saved start time, read back from the event screen, is the 09:30 that was picked.
            assertEquals("09:30", CalendarEventTest.text(CalendarEventTest.openEvent(calendar, 19, "Lab report review"), R.id.tv_start_time));
        } finally {
            backend.stop();
        }
    }
}
