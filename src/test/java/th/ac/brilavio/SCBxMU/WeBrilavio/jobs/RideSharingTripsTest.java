/*
 * Robolectric tests drive the ride-sharing screens against a backend that each test starts first
 * and stops in a finally block, whatever the outcome. The search test fills both place fields
 * through the place picker and runs a search. It then loads the hidden script web view's page by
 * hand, follows the screen that search starts, and checks the result rows. It adds a dated offer
 * through the API and searches again on that day. The booking test opens the first offer, confirms
 * a reservation, and rebuilds the detail screen from the same intent to check the seat count
 * there.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.SearchSeatOfferActivity;
import com.valleza.www.pambashareways.activity.SearchSeatOfferResultActivity;
import com.valleza.www.pambashareways.fragment.SeatOfferFragment;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Ride sharing: searching offers, and an offer's detail with booking a seat. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingTripsTest {

    /** Taps a place field and picks the first place the picker finds for the query. */
    static void pickPlace(Activity screen, int field, String query) {
        // Clicking the field should start the picker for a result, so the captured intent can
        // build the picker and later carry its result back.
        screen.findViewById(field).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        PlaceAutocompleteActivity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, started.intent).setup().get();
        // This relies on the picker's layout: the content view's first child holds the list as its
        // second child and the query box as its first.
        ListView places = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((EditText) ((android.view.ViewGroup) places.getParent()).getChildAt(0)).setText(query);
        // Position 0 takes the first match for the query; no row view is needed.
        places.performItemClick(null, 0, 0);
        // The picker's result code and intent go back to the screen as if the picker had finished,
        // which fills the field.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The web view's page load (the stand-in's WebView loads nothing). */
    static void loadPage(WebView web) throws Exception {
        // Fetching the last URL makes the request reach the backend; onPageFinished is then called
        // by hand so the screen reacts as it would to a finished load.
        new URL(shadowOf(web).getLastLoadedUrl()).openStream().close();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchingFindsTheOffersBetweenThePlaces() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            // The search control lives in the offers tab, so the test waits until that list has an
            // adapter.
            AppDriver.waitUntil("the offers", 10000, () -> RideSharingHomeTest.list(home, SeatOfferFragment.class).getAdapter() != null);
            RideSharingHomeTest.tab(home, SeatOfferFragment.class).findViewById(R.id.search_bg).performClick();
            SearchSeatOfferActivity search = AppDriver.follow(home, SearchSeatOfferActivity.class);
            pickPlace(search, R.id.location_from_detail_et, "Salaya");
            pickPlace(search, R.id.location_to_detail_et, "Siam");
            // The query "Siam" fills the field with the first match, "Siam Paragon".
            assertEquals("Siam Paragon", ((TextView) search.findViewById(R.id.location_to_detail_et)).getText().toString());
            // This drains the queue of started activities so that the null check after the search
            // only sees what the search itself starts.
            while (shadowOf(search).getNextStartedActivity() != null) {
                // the place pickers
            }
            RideSharingHomeTest.tap(search, "Search");
            // The search waits for the lookup page, however long it takes to load.
            AppDriver.settle(3500);
            // No result screen may start before the lookup page loads, however long the settle
            // lasts.
            assertNull(shadowOf(search).getNextStartedActivity());
            loadPage(search.findViewById(R.id.script_webview));
            SearchSeatOfferResultActivity results = AppDriver.follow(search, SearchSeatOfferResultActivity.class);
            ListView list = results.findViewById(R.id.listView);
            RideSharingHomeTest.waitForRow(list, 0, "Siam Paragon");
            // With no date set, two offers match the two places.
            assertEquals(2, list.getAdapter().getCount());

            // On a date: Anan's trip of 5 January 2027 only.
            RideSharingMyTripsTest.api("createOffer?userEmail=sw-2001&From=Mahidol+University+Salaya&To=Siam+Paragon&origin=pl-salaya&destination=pl-siam"
                    + "&goDate=2027-1-5&goH=08&goM=00&seats=2&price=80&type=1&option=---&remark=&distance=28");
            RideSharingHomeTest.tap(search, "On this date");
            search.findViewById(R.id.trip_start_date_detail_et).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so 0 is January.
            date.updateDate(2027, 0, 5);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted by the dialog's button before searching.
            ShadowLooper.idleMainLooper();
            RideSharingHomeTest.tap(search, "Search");
            loadPage(search.findViewById(R.id.script_webview));
            ListView onDate = AppDriver.follow(search, SearchSeatOfferResultActivity.class).findViewById(R.id.listView);
            RideSharingHomeTest.waitForRow(onDate, 0, "2027-01-05");
            // Of the three matching offers, only the new one falls on that day.
            assertEquals(1, onDate.getAdapter().getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void reservingASeatDisablesTheButtonAndLowersTheSeats() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            ListView offers = RideSharingHomeTest.list(home, SeatOfferFragment.class);
            // Waiting for exactly three offers makes row 0 a known offer.
            AppDriver.waitUntil("the offers", 10000, () -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
            offers.performItemClick(null, 0, 0);
            OfferDetailActivity detail = AppDriver.follow(home, OfferDetailActivity.class);
            TextView text = detail.findViewById(R.id.offer_detail_text);
            // All three seats are free before booking; the rebuilt screen below should show one
            // fewer.
            AppDriver.waitUntil("the offer", 10000, () -> text.getText().toString().contains("3/3"));
            TextView reserve = detail.findViewById(R.id.offer_detail_reserve_btn);
            RideSharingHomeTest.tap(detail, "Reserve a seat");
            // Reserving asks for confirmation in a SweetAlertDialog, and the booking only goes
            // ahead through its confirm button.
            SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.confirm_button).performClick();
            AppDriver.waitUntil("the reserved button", 10000, () -> !reserve.isEnabled());
            assertEquals(detail.getString(R.string.offer_reserve_already_text), reserve.getText().toString());

            // A new screen from the same intent shows that the lower seat count and the disabled
            // button do not rest on the first screen's own state.
            OfferDetailActivity again = Robolectric.buildActivity(OfferDetailActivity.class, detail.getIntent()).setup().get();
            TextView againText = again.findViewById(R.id.offer_detail_text);
            AppDriver.waitUntil("the seats left", 10000, () -> againText.getText().toString().contains("2/3"));
            assertFalse(again.findViewById(R.id.offer_detail_reserve_btn).isEnabled());
        } finally {
            backend.stop();
        }
    }
}
