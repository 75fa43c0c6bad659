package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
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
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ride sharing, part 2 jobs 1 to 4: offer a seat, request a seat, my offers, my requests. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingMyTripsTest {
    private static final String API = "http://127.0.0.1:18765/shareway/webApi_new/";

    /** One of the home's floating buttons, then a choice of its create-trip dialog. */
    static <T extends Activity> T choose(MainActivity home, int fab, int choice, Class<T> screen) {
        home.findViewById(fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return AppDriver.follow(home, screen);
    }

    /** The drawer's trip menu: child 0 my offers, child 1 my requests. */
    static void tripMenu(MainActivity home, int child) {
        ExpandableListView trips = home.findViewById(R.id.trip_detail_id);
        trips.expandGroup(0);
        trips.performItemClick(null, 1 + child, 0);
    }

    static void confirmSweetAlert() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    static String content(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.content_text);
        return text == null ? "" : text.getText().toString();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static Button button(View row, String text) {
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static ListView listOf(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listView);
        AppDriver.waitUntil(rows + " rows", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** What another user (or this one, before the screens) does on the ride-sharing server. */
    static String api(String call) throws Exception {
        return RideSharingPeopleTest.page(API + call);
    }

    static void drainStarts(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the place pickers
        }
    }

    @Test
    public void offeringASeatGoesThroughBothStepsAndListsTheOffer() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            OfferSeatDetailSectionOneActivity step1 = choose(home, R.id.floatingActionButtonForOfferSeat, R.id.create_offer_seat_btn,
                    OfferSeatDetailSectionOneActivity.class);
            step1.findViewById(R.id.offer_seat_detail_next_btn).performClick();
            assertEquals("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(step1).getNextStartedActivity());

            RideSharingTripsTest.pickPlace(step1, R.id.location_from_detail_et, "Salaya");
            RideSharingTripsTest.pickPlace(step1, R.id.location_to_detail_et, "Siam");
            drainStarts(step1);
            TextView price = step1.findViewById(R.id.trip_price_detail_et);
            AppDriver.waitUntil("the recommended price", 10000, () -> price.getText().toString().endsWith(" Baht"));
            step1.findViewById(R.id.offer_seat_detail_next_btn).performClick();
            OfferSeatDetailSectionTwoActivity step2 = AppDriver.follow(step1, OfferSeatDetailSectionTwoActivity.class);
            Intent trip = step2.getIntent();
            assertEquals("pl-salaya", trip.getStringExtra("fromid"));
            assertEquals("Siam Paragon", trip.getStringExtra("toname"));
            assertEquals(price.getText().toString(), trip.getDoubleExtra("tripprice", 0) + " Baht");
            assertTrue(trip.getStringExtra("tripDistance"), trip.getStringExtra("tripDistance").endsWith(" km"));

            ((android.widget.CheckBox) step2.findViewById(R.id.checkBox_no_smoke_id)).setChecked(true);
            ((EditText) step2.findViewById(R.id.information_field_id)).setText("Meet at the main gate");
            step2.findViewById(R.id.offer_seat_btn).performClick();
            confirmSweetAlert();
            RideSharingTripsTest.loadPage(step2.findViewById(R.id.script_webview));
            ShowMemberOfferListActivity mine = AppDriver.follow(step2, ShowMemberOfferListActivity.class);
            String offer = RideSharingHomeTest.rowText(listOf(mine, 1), 0);
            assertTrue(offer, offer.contains("Mahidol University Salaya") && offer.contains("Siam Paragon") && offer.contains("left 3 seats"));
            assertTrue(api("viewOfferAndroid?oid=504&userEmail=sw-6301001").contains("\"remark\":\"Meet at the main gate\""));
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
            form.findViewById(R.id.request_seat_form_btn).performClick();
            confirmSweetAlert();
            RideSharingTripsTest.loadPage(form.findViewById(R.id.script_webview));
            AppDriver.waitUntil("the success dialog", 10000, () ->
                    "Your seat request was created".equals(content(ShadowDialog.getLatestDialog())));
            assertEquals("", ((TextView) form.findViewById(R.id.location_from_detail_et)).getText().toString());

            tripMenu(home, 1);
            ShowMemberRequestListActivity mine = AppDriver.follow(home, ShowMemberRequestListActivity.class);
            String request = RideSharingHomeTest.rowText(listOf(mine, 1), 0);
            assertTrue(request, request.contains("Victory Monument") && request.contains("Looking for a driver"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void myOffersAnswerThePassengersAndCopyEditAndDeleteAnOffer() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            api("createOffer?userEmail=sw-6301001&From=Siam+Paragon&To=Mo+Chit+Bus+Terminal&origin=pl-siam&destination=pl-mochit"
                    + "&goDate=2026-12-24&goH=07&goM=30&seats=3&price=40&type=1&option=smoking---&remark=&distance=9");
            api("bookingSeat?oid=504&user=sw-2003");
            api("bookingSeat?oid=504&user=sw-2002");
            tripMenu(home, 0);
            ShowMemberOfferListActivity mine = AppDriver.follow(home, ShowMemberOfferListActivity.class);
            ListView offers = listOf(mine, 1);
            assertTrue(RideSharingHomeTest.rowText(offers, 0).contains("left 1 seats"));

            // The row opens the passengers who asked: accept the first, deny the second.
            offers.performItemClick(null, 0, 0);
            RequestOfferAnswerListActivity asked = AppDriver.follow(mine, RequestOfferAnswerListActivity.class);
            assertEquals("504", asked.getIntent().getStringExtra("tripID"));
            ListView passengers = listOf(asked, 2);
            for (String[] answer : new String[][]{{"Accept", "Deny"}, {"Deny", "Accept"}}) {
                View passenger = row(passengers, answer[0].equals("Accept") ? 0 : 1);
                Button chosen = button(passenger, answer[0]);
                chosen.performClick();
                confirmSweetAlert();
                AppDriver.waitUntil("the answer", 10000, () -> {
                    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                    return !chosen.isEnabled();
                });
                assertFalse(button(passenger, answer[1]).isEnabled());
            }
            assertTrue(api("ActiveReserveAndroid?userEmail=sw-2003").contains("\"status_text\":\"Accepted\""));
            assertTrue(api("ActiveReserveAndroid?userEmail=sw-2002").contains("\"status_text\":\"Denied\""));
            ShowMemberOfferListActivity again = org.robolectric.Robolectric.buildActivity(ShowMemberOfferListActivity.class).setup().get();
            offers = listOf(again, 1);
            assertTrue(RideSharingHomeTest.rowText(offers, 0).contains("left 2 seats"));

            // Copy to a new date and time.
            row(offers, 0).findViewById(R.id.copy_trip_btn).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(2026, 11, 28);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(9, 5);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShowMemberOfferListActivity copied = AppDriver.follow(again, ShowMemberOfferListActivity.class);
            ListView two = listOf(copied, 2);
            assertTrue(RideSharingHomeTest.rowText(two, 1), RideSharingHomeTest.rowText(two, 1).contains("2026-12-28"));
            assertTrue(api("viewOfferAndroid?oid=505&userEmail=sw-6301001").contains("\"goH\":\"09\",\"goM\":\"05\""));

            // Edit from the offer's detail (the owner's button): a new price.
            row(two, 0).findViewById(R.id.show_detail_btn).performClick();
            OfferDetailActivity detail = AppDriver.follow(copied, OfferDetailActivity.class);
            TextView edit = detail.findViewById(R.id.offer_detail_reserve_btn);
            AppDriver.waitUntil("the owner's edit button", 10000, () -> "Edit".equals(edit.getText().toString()));
            edit.performClick();
            EditOfferSeatDetailActivity form = AppDriver.follow(detail, EditOfferSeatDetailActivity.class);
            ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("40", ((EditText) fields.getChildAt(4)).getText().toString());
            ((EditText) fields.getChildAt(4)).setText("55");
            fields.getChildAt(6).performClick();
            AppDriver.waitUntil("the saved offer", 10000, form::isFinishing);
            assertTrue(api("viewOfferAndroid?oid=504&userEmail=sw-6301001").contains("\"price\":\"55\""));

            // Delete the copy.
            row(two, 1).findViewById(R.id.delete_trip_btn).performClick();
            confirmSweetAlert();
            ShowMemberOfferListActivity after = AppDriver.follow(copied, ShowMemberOfferListActivity.class);
            assertFalse(RideSharingHomeTest.rowText(listOf(after, 1), 0).contains("2026-12-28"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void myRequestsShowEachStatusAndOpenTheTrip() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            for (String oid : new String[]{"501", "502", "503"}) {
                api("bookingSeat?oid=" + oid + "&user=sw-6301001");
            }
            api("acceptOffer?v=0&oid=502&userEmail=sw-6301001");
            api("acceptOffer?v=1&oid=503&userEmail=sw-6301001");
            tripMenu(home, 1);
            ShowMemberRequestListActivity mine = AppDriver.follow(home, ShowMemberRequestListActivity.class);
            ListView requests = listOf(mine, 3);
            String[] expected = {"Waiting for the driver", "Denied", "Accepted"};
            for (int i = 0; i < 3; i++) {
                assertTrue(RideSharingHomeTest.rowText(requests, i), RideSharingHomeTest.rowText(requests, i).contains(expected[i]));
            }
            row(requests, 1).findViewById(R.id.show_detail_btn).performClick();
            OfferDetailActivity detail = AppDriver.follow(mine, OfferDetailActivity.class);
            assertEquals("502", detail.getIntent().getStringExtra("tripID"));
            TextView text = detail.findViewById(R.id.offer_detail_text);
            AppDriver.waitUntil("the trip", 10000, () -> text.getText().toString().contains("Victory Monument"));
        } finally {
            backend.stop();
        }
    }
}
