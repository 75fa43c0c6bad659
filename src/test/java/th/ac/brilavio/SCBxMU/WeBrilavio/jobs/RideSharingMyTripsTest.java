/*
 * Drives the ride-sharing screens against the ride-sharing web API on a local BackendServer:
 * offering a seat in two steps, requesting a seat, and the lists of one's own offers and requests
 * with their answers, copies, edits and deletes. Every test begins with enterAcceptingTheTerms, so
 * the signed-in user is sw-6301001, and api() calls the server directly to act as other users or
 * set up trips. The helpers act like a user: controls are found by their text, list rows are
 * tapped at their laid-out position after checking every shown view fits, and spinners are picked
 * through their listener. Sending an offer or request waits on a script web view, which loadPage
 * loads; the tests check nothing opens before it loads or after the screen is left.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.JsonElement;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.EditOfferSeatDetailActivity;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.OfferSeatDetailSectionOneActivity;
import com.valleza.www.pambashareways.activity.OfferSeatDetailSectionTwoActivity;
import com.valleza.www.pambashareways.activity.RequestOfferAnswerListActivity;
import com.valleza.www.pambashareways.activity.RequestSeatFormActivity;
import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;
import com.valleza.www.pambashareways.activity.ShowMemberRequestListActivity;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ride sharing: offer a seat, request a seat, my offers, my requests. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingMyTripsTest {
    /**
     * Base URL of the ride-sharing API; api() appends the method name and query string.
     */
    private static final String API = "http://127.0.0.1:18765/shareway/webApi_new/";

    /** One of the home's floating buttons, then a choice of its create-trip dialog. */
    static <T extends Activity> T choose(MainActivity home, int fab, int choice, Class<T> screen) {
        // The floating button opens a dialog, and the choice is a view in that latest dialog.
        home.findViewById(fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // follow returns the screen of the given class that the choice started, failing otherwise.
        return AppDriver.follow(home, screen);
    }

    /** The drawer's trip menu: child 0 my offers, child 1 my requests. */
    static void tripMenu(MainActivity home, int child) {
        ExpandableListView trips = home.findViewById(R.id.trip_detail_id);
        // Group 0 is expanded so its children get flat positions in the list.
        trips.expandGroup(0);
        // Flat position 0 is the group header, so child n sits at 1 + n: my offers at 1, my
        // requests at 2.
        trips.performItemClick(null, 1 + child, 0);
    }

    static void confirmSweetAlert() {
        // Presses the confirm button of the latest dialog, the SweetAlert question shown before a
        // send.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    /** Leaves the form (its fragment removed), then lets the lookup page load and the answers come for a while. */
    static void leaveAsThePageLoads(android.support.v4.app.FragmentActivity screen, long millis) throws Exception {
        android.webkit.WebView script = screen.findViewById(R.id.script_webview);
        // commitNow removes the form's fragment at once, so it is gone before the lookup page
        // loads.
        screen.getSupportFragmentManager().beginTransaction()
                .remove(screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        RideSharingTripsTest.loadPage(script);
        AppDriver.settle(millis);
    }

    static String content(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.content_text);
        // Gives an empty string when the dialog has no content_text view, so a different latest
        // dialog compares unequal instead of failing.
        return text == null ? "" : text.getText().toString();
    }

    static View row(ListView list, int position) {
        // The row is made fresh with no convertView and is not attached to the list, so only its
        // contents are read, not its place.
        return list.getAdapter().getView(position, null, list);
    }

    static Button button(View row, String text) {
        // Only the row's direct children are searched.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Taps the control of a list row that reads the word, where the list lays it out, once all the
     * row shows is seen to fit its box.
     */
    static void tapRow(ListView list, int position, String word) {
        // setSelection scrolls the row into view; idling runs the layout so the row has real
        // bounds.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // List children count from the first visible row, so position 5 with first visible
        // position 3 is child 2.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        for (int i = 0; i < row.getChildCount(); i++) {
            assertFits(row, row.getChildAt(i));
        }
        View control = RideSharingHomeTest.labelled(row, word);
        assertNotNull("no " + word + " on row " + position, control);
        // The control's box is taken in the row's coordinates, where the touch below is sent.
        Rect box = box(row, control);
        // A down and an up at the box's centre go through the row's own dispatch, so the tap
        // reaches whatever view lies at that point.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, box.exactCenterX(), box.exactCenterY(), 0));
        }
        ShadowLooper.idleMainLooper();
    }

    static Rect box(ViewGroup row, View view) {
        Rect box = new Rect();
        // The drawing rect is in the view's own coordinates; the offset moves it into the row's.
        view.getDrawingRect(box);
        row.offsetDescendantRectToMyCoords(view, box);
        return box;
    }

    /** A view shown on the row lies inside it, a text with room for a line. */
    static void assertFits(ViewGroup row, View view) {
        // A view not visible is skipped together with its children.
        if (view.getVisibility() == View.VISIBLE) {
            Rect box = box(row, view);
            // A text needs its line height plus vertical padding, so line height 19 with 8 px top
            // and bottom needs 35 px; any other view needs 1 px.
            int room = view instanceof TextView ? ((TextView) view).getLineHeight() + view.getPaddingTop() + view.getPaddingBottom() : 1;
            // The box must have that height and lie wholly inside the row's bounds, or the message
            // gives the view, its box and the row size.
            assertTrue(view + " at " + box + " in a row of " + row.getWidth() + "x" + row.getHeight(),
                    box.height() >= room && new Rect(0, 0, row.getWidth(), row.getHeight()).contains(box));
            // Groups are checked down to every visible descendant, all against the row.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                assertFits(row, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Picks the spinner's item that reads the word, as a user's choice does. */
    static void pick(Activity screen, int spinner, String word) {
        Spinner list = screen.findViewById(spinner);
        for (int i = 0; i < list.getCount(); i++) {
            if (word.equals(list.getItemAtPosition(i).toString())) {
                // The listener is called directly with position and id i, so the screen reacts now
                // rather than on a later layout pass.
                list.setSelection(i);
                list.getOnItemSelectedListener().onItemSelected(list, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + word);
    }

    static ListView listOf(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listView);
        // Waits until the adapter holds exactly the given number of rows, not at least that many.
        AppDriver.waitUntil(rows + " rows", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** What another user (or this one, before the screens) does on the ride-sharing server. */
    static String api(String call) throws Exception {
        // Returns the response of the API call as text, for the tests to search.
        return RideSharingPeopleTest.page(API + call);
    }

    /** The seed's trips (501 to 503) still to come, whatever day the test runs: today plus 6, 7 and 8 days. */
    static void seedTripsToCome(BackendServer backend) {
        // Changes the server's data in place: each offer in sharewayOffers, in array order, gets
        // the next day, so three trips get today plus 6, 7 and 8.
        int days = 6;
        for (JsonElement trip : backend.data("sharewayOffers")) {
            trip.getAsJsonObject().addProperty("goDate", LocalDate.now().plusDays(days++).toString());
        }
    }

    static void drainStarts(Activity screen) {
        // Drains started screens so a later follow sees only the next step.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the place pickers
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // tall enough for the whole first form, down to the price field
    public void offeringASeatGoesThroughBothStepsAndListsTheOffer() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            OfferSeatDetailSectionOneActivity step1 = choose(home, R.id.floatingActionButtonForOfferSeat, R.id.create_offer_seat_btn,
                    OfferSeatDetailSectionOneActivity.class);
            // With no places picked, Next only shows a toast and starts nothing.
            RideSharingHomeTest.tap(step1, "Next");
            assertEquals("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(step1).getNextStartedActivity());

            RideSharingTripsTest.pickPlace(step1, R.id.location_from_detail_et, "Salaya");
            RideSharingTripsTest.pickPlace(step1, R.id.location_to_detail_et, "Siam");
            // The place pickers started screens; they are drained so the follow below finds step
            // two.
            drainStarts(step1);
            TextView price = step1.findViewById(R.id.trip_price_detail_et);
            // The recommended price is filled in once both places are set, ending with the unit.
            AppDriver.waitUntil("the recommended price", 10000, () -> price.getText().toString().endsWith(" Baht"));
            // Letters typed as the price read "Free" once the field is left; then the price is typed back.
            String recommended = price.getText().toString();
            // Focusing the field leaves the bare number to edit, kept for typing back.
            assertTrue(price.requestFocus());
            String number = price.getText().toString();
            price.setText("abc");
            price.clearFocus();
            // Letters are not a price, so leaving the field shows Free.
            assertEquals("Free", price.getText().toString());
            price.requestFocus();
            price.setText(number);
            price.clearFocus();
            // Typing the number back and leaving gives the same text as the recommended price.
            assertEquals(recommended, price.getText().toString());
            pick(step1, R.id.trip_specify_time_detail_spn, "45 min");
            pick(step1, R.id.trip_bag_size_detail_spn, "Large");
            pick(step1, R.id.car_type_detail_spn, "Van");
            RideSharingHomeTest.tap(step1, "Next");
            OfferSeatDetailSectionTwoActivity step2 = AppDriver.follow(step1, OfferSeatDetailSectionTwoActivity.class);
            Intent trip = step2.getIntent();
            assertEquals("pl-salaya", trip.getStringExtra("fromid"));
            assertEquals("Siam Paragon", trip.getStringExtra("toname"));
            // The price travels as a double, and its text plus the unit must match the field.
            assertEquals(price.getText().toString(), trip.getDoubleExtra("tripprice", 0) + " Baht");
            assertTrue(trip.getStringExtra("tripDistance"), trip.getStringExtra("tripDistance").endsWith(" km"));
            // The choices travel as codes: 45 min as 45, Large as large, Van as 4.
            assertEquals("45|large|4", trip.getStringExtra("tripspecifytime") + "|" + trip.getStringExtra("tripbag") + "|" + trip.getStringExtra("cartype"));

            // Each tap turns an option on; they are stored as smoking and pet, in that order.
            RideSharingHomeTest.tap(step2, "No smoking");
            RideSharingHomeTest.tap(step2, "No pets");
            ((EditText) step2.findViewById(R.id.information_field_id)).setText("Meet at the main gate");
            RideSharingHomeTest.tap(step2, "Offer a seat");
            confirmSweetAlert();
            // The offer waits for the lookup page, however long it takes to load.
            AppDriver.settle(3500);
            assertNull(shadowOf(step2).getNextStartedActivity());
            // Loading the page lets the send go on and open the list of own offers.
            RideSharingTripsTest.loadPage(step2.findViewById(R.id.script_webview));
            ShowMemberOfferListActivity mine = AppDriver.follow(step2, ShowMemberOfferListActivity.class);
            RideSharingHomeTest.waitForRow(mine.findViewById(R.id.listView), 0, "Van");
            String offer = RideSharingHomeTest.rowText(listOf(mine, 1), 0);
            assertTrue(offer, offer.contains("Mahidol University Salaya") && offer.contains("Siam Paragon") && offer.contains("left 3 seats"));
            // The new offer is read back from the server as oid 504 with this user's email.
            String stored = api("viewOfferAndroid?oid=504&userEmail=sw-6301001");
            assertTrue(stored, stored.contains("\"remark\":\"Meet at the main gate\"") && stored.contains("\"exTime\":\"45\",\"luggage\":\"large\"")
                    && stored.contains("\"type\":\"4\"") && stored.contains("\"option\":[\"smoking\",\"pet\"]"));

            // Left while the offer is being sent, the screen opens nothing when the answer comes.
            RideSharingHomeTest.tap(step2, "Offer a seat");
            confirmSweetAlert();
            leaveAsThePageLoads(step2, 4500);
            // The answer comes while the screen is gone, and it must open nothing.
            assertNull(shadowOf(step2).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void requestingASeatShowsTheSuccessDialogAndListsTheRequest() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            RequestSeatFormActivity form = choose(home, R.id.floatingActionButtonForRequestSeat, R.id.create_request_seat_btn,
                    RequestSeatFormActivity.class);
            RideSharingTripsTest.pickPlace(form, R.id.location_from_detail_et, "Victory");
            RideSharingTripsTest.pickPlace(form, R.id.location_to_detail_et, "Salaya");
            ((EditText) form.findViewById(R.id.request_trip_detail_et)).setText("Two bags");
            RideSharingHomeTest.tap(form, "Request a seat");
            confirmSweetAlert();
            // The request waits for the lookup page, however long it takes to load.
            AppDriver.settle(1500);
            assertFalse("Your seat request was created".equals(content(ShadowDialog.getLatestDialog())));
            RideSharingTripsTest.loadPage(form.findViewById(R.id.script_webview));
            AppDriver.waitUntil("the success dialog", 10000, () ->
                    "Your seat request was created".equals(content(ShadowDialog.getLatestDialog())));
            // After success the form is cleared, starting with its origin field.
            assertEquals("", ((TextView) form.findViewById(R.id.location_from_detail_et)).getText().toString());

            // Child 1 of the trip menu opens my requests.
            tripMenu(home, 1);
            ShowMemberRequestListActivity mine = AppDriver.follow(home, ShowMemberRequestListActivity.class);
            RideSharingHomeTest.waitForRow(mine.findViewById(R.id.listView), 0, "Looking for a driver");
            String request = RideSharingHomeTest.rowText(listOf(mine, 1), 0);
            assertTrue(request, request.contains("Victory Monument") && request.contains("Looking for a driver"));

            // Left while a request is sent, the screen shows nothing and doesn't crash when the answer comes.
            ((TextView) form.findViewById(R.id.trip_start_date_detail_et)).setText(com.valleza.www.pambashareways.util.ThaiDialogUtils.getCurrentThaiDate());
            ((TextView) form.findViewById(R.id.trip_start_time_detail_et)).setText(com.valleza.www.pambashareways.util.ThaiDialogUtils.getCurrentTime());
            RideSharingHomeTest.tap(form, "Request a seat");
            confirmSweetAlert();
            // Leaves the form and lets the answer arrive over 3 s; no success dialog may follow.
            leaveAsThePageLoads(form, 3000);
            assertFalse("Your seat request was created".equals(content(ShadowDialog.getLatestDialog())));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void myOffersAnswerThePassengersAndCopyEditAndDeleteAnOffer() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            // Both dates lie ahead so the trip and its copy stay among trips to come.
            LocalDate trip = LocalDate.now().plusDays(10);
            LocalDate copy = LocalDate.now().plusDays(14);
            // Creates an offer of 3 seats at price 40 for this user before the screens open.
            api("createOffer?userEmail=sw-6301001&From=Siam+Paragon&To=Mo+Chit+Bus+Terminal&origin=pl-siam&destination=pl-mochit"
                    + "&goDate=" + trip + "&goH=07&goM=30&seats=3&price=40&type=1&option=smoking---&remark=&distance=9");
            // Two other users book it; sw-2003 books first.
            api("bookingSeat?oid=504&user=sw-2003");
            api("bookingSeat?oid=504&user=sw-2002");
            tripMenu(home, 0);
            ShowMemberOfferListActivity mine = AppDriver.follow(home, ShowMemberOfferListActivity.class);
            ListView offers = mine.findViewById(R.id.listView);
            // Three seats less two bookings leave one, so the row reads left 1 seats.
            RideSharingHomeTest.waitForRow(offers, 0, "left 1 seats");

            // The row opens the passengers who asked: accept the first, deny the second.
            offers.performItemClick(null, 0, 0);
            RequestOfferAnswerListActivity asked = AppDriver.follow(mine, RequestOfferAnswerListActivity.class);
            // The answer screen gets the offer's id, 504.
            assertEquals("504", asked.getIntent().getStringExtra("tripID"));
            ListView passengers = listOf(asked, 2);
            // Each pair is the button to press and the other button on the same row: row 0 is
            // accepted, row 1 denied.
            for (String[] answer : new String[][]{{"Accept", "Deny"}, {"Deny", "Accept"}}) {
                View passenger = row(passengers, answer[0].equals("Accept") ? 0 : 1);
                Button chosen = button(passenger, answer[0]);
                chosen.performClick();
                confirmSweetAlert();
                // Each check idles the looper for 200 ms, until the server's answer disables the
                // pressed button.
                AppDriver.waitUntil("the answer", 10000, () -> {
                    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                    return !chosen.isEnabled();
                });
                // The answer disables the other button on that row too.
                assertFalse(button(passenger, answer[1]).isEnabled());
            }
            // sw-2003, first to book, is accepted and sw-2002 denied, matching rows 0 and 1.
            assertTrue(api("ActiveReserveAndroid?userEmail=sw-2003").contains("\"status_text\":\"Accepted\""));
            assertTrue(api("ActiveReserveAndroid?userEmail=sw-2002").contains("\"status_text\":\"Denied\""));
            // A new list screen is built to reload the offers; the denied booking frees its seat,
            // so 3 less 1 leaves 2.
            ShowMemberOfferListActivity again = org.robolectric.Robolectric.buildActivity(ShowMemberOfferListActivity.class).setup().get();
            offers = again.findViewById(R.id.listView);
            RideSharingHomeTest.waitForRow(offers, 0, "left 2 seats");

            // Copy to a new date and time.
            tapRow(offers, 0, "Copy");
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog months count from zero, hence the minus one.
            date.updateDate(copy.getYear(), copy.getMonthValue() - 1, copy.getDayOfMonth());
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(9, 5);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the time makes the copy and opens the list again, with the copy as row 1.
            ShowMemberOfferListActivity copied = AppDriver.follow(again, ShowMemberOfferListActivity.class);
            ListView two = copied.findViewById(R.id.listView);
            RideSharingHomeTest.waitForRow(two, 1, copy.toString());
            // The copy is stored as oid 505 with hour 09 and minute 05.
            assertTrue(api("viewOfferAndroid?oid=505&userEmail=sw-6301001").contains("\"goH\":\"09\",\"goM\":\"05\""));

            // Edit from the offer's detail (the owner's button): a new price.
            tapRow(two, 0, "Details");
            OfferDetailActivity detail = AppDriver.follow(copied, OfferDetailActivity.class);
            TextView edit = detail.findViewById(R.id.offer_detail_reserve_btn);
            // The detail button reads Edit for the offer's owner once the trip is loaded.
            AppDriver.waitUntil("the owner's edit button", 10000, () -> "Edit".equals(edit.getText().toString()));
            edit.performClick();
            EditOfferSeatDetailActivity form = AppDriver.follow(detail, EditOfferSeatDetailActivity.class);
            // The form's root is the first child of the content view; its child 4 is the price
            // field, holding 40.
            ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("40", ((EditText) fields.getChildAt(4)).getText().toString());
            ((EditText) fields.getChildAt(4)).setText("55");
            // Child 6 saves the form, which then finishes.
            fields.getChildAt(6).performClick();
            AppDriver.waitUntil("the saved offer", 10000, form::isFinishing);
            assertTrue(api("viewOfferAndroid?oid=504&userEmail=sw-6301001").contains("\"price\":\"55\""));

            // Delete the copy.
            tapRow(two, 1, "Delete");
            confirmSweetAlert();
            ListView left = AppDriver.follow(copied, ShowMemberOfferListActivity.class).findViewById(R.id.listView);
            // The reopened list must hold one row, and it must not show the copy's date.
            AppDriver.waitUntil("the copy deleted", 10000, () -> left.getAdapter() != null && left.getAdapter().getCount() == 1
                    && !RideSharingHomeTest.rowText(left, 0).contains(copy.toString()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void myRequestsShowEachStatusAndOpenTheTrip() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            // Moves the three trips ahead so they count as trips to come.
            seedTripsToCome(backend);
            // This user books each of 501, 502 and 503.
            for (String oid : new String[]{"501", "502", "503"}) {
                api("bookingSeat?oid=" + oid + "&user=sw-6301001");
            }
            // v=0 denies the booking on 502 and v=1 accepts the one on 503, while 501 stays
            // waiting.
            api("acceptOffer?v=0&oid=502&userEmail=sw-6301001");
            api("acceptOffer?v=1&oid=503&userEmail=sw-6301001");
            // Adds a request posted by this user, twelve days ahead, which no driver has taken.
            api("createRequest?userEmail=sw-6301001&From=Siam+Paragon&To=Mo+Chit+Bus+Terminal&origin=pl-siam&destination=pl-mochit"
                    + "&goDate=" + LocalDate.now().plusDays(12) + "&goH=10&goM=00&distance=9&remark=");
            tripMenu(home, 1);
            ShowMemberRequestListActivity mine = AppDriver.follow(home, ShowMemberRequestListActivity.class);
            ListView requests = mine.findViewById(R.id.listView);
            // Rows follow the trips in order: 501 waiting, 502 denied, 503 accepted, then the
            // posted request.
            String[] expected = {"Waiting for the driver", "Denied", "Accepted", "Looking for a driver"};
            for (int i = 0; i < 4; i++) {
                RideSharingHomeTest.waitForRow(requests, i, expected[i]);
            }
            tapRow(requests, 1, "Details");
            OfferDetailActivity detail = AppDriver.follow(mine, OfferDetailActivity.class);
            // Row 1 is the denied booking, so its detail is trip 502.
            assertEquals("502", detail.getIntent().getStringExtra("tripID"));
            TextView text = detail.findViewById(R.id.offer_detail_text);
            AppDriver.waitUntil("the trip", 10000, () -> text.getText().toString().contains("Victory Monument"));

            // The request I posted opens its detail too.
            tapRow(requests, 3, "Details");
            TextView mineText = AppDriver.follow(mine, OfferDetailActivity.class).findViewById(R.id.offer_detail_text);
            AppDriver.waitUntil("my request", 10000, () -> mineText.getText().toString().contains("Siam Paragon - Mo Chit Bus Terminal"));
        } finally {
            backend.stop();
        }
    }
}
