/*
 * Checks the ride-sharing home: the offer and request tabs load from the backend, the drawer's
 * trip menu is present, sorting by nearness reorders offers by the device's last known location,
 * and the host button finishes the home. The other ride-sharing tests reuse its helpers. tab and
 * list find a tab's views, rowText and waitForRow read a list row, and labelled and tap find a
 * control by what it reads.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import backend.BackendServer;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.fragment.MainFragment;
import com.valleza.www.pambashareways.fragment.RequestListFragment;
import com.valleza.www.pambashareways.fragment.SeatOfferFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ride sharing: the home's offers and requests, the drawer, near me and back to SCB. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingHomeTest {

    /** The view of one of the home's tabs. */
    static android.view.View tab(MainActivity home, Class<? extends Fragment> tab) {
        // The tabs are child fragments of the MainFragment in contentContainer. The first one of
        // the wanted class gives its view, and a missing tab fails with an AssertionError.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static ListView list(MainActivity home, Class<? extends Fragment> tab) {
        return tab(home, tab).findViewById(R.id.listView);
    }

    static String rowText(ListView list, int row) {
        // Builds the row afresh from the adapter and joins all its texts with "|", so contains
        // checks can match any field of the row.
        return String.join("|", AppDriver.texts(list.getAdapter().getView(row, null, list)));
    }

    /** Waits until the list's row reads the text (a list can still show an earlier load). */
    static void waitForRow(ListView list, int row, String text) {
        // The count is checked first, so getView is never asked for a row the adapter lacks.
        AppDriver.waitUntil("row " + row + " reading " + text, 10000, () -> list.getAdapter() != null
                && list.getAdapter().getCount() > row && rowText(list, row).contains(text));
    }

    /** The view under root that reads the word: its text, or a picture's description. */
    static View labelled(View root, String word) {
        // TextViews compare their text and other views their content description, as a whole,
        // exact string.
        CharSequence said = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
        if (root.getVisibility() == View.VISIBLE && said != null && word.equals(said.toString())) {
            return root;
        }
        // The search goes depth first in child order and the first match wins, so a word that
        // appears twice taps the earlier one.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = labelled(((ViewGroup) root).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the control that reads the word. */
    static void tap(android.app.Activity screen, String word) {
        // The search starts at the decor view, so the whole window counts, including its toolbar
        // and drawer.
        View control = labelled(screen.getWindow().getDecorView(), word);
        assertNotNull("nothing reads " + word, control);
        control.performClick();
    }

    @Test
    public void theHomeListsOffersAndRequestsSortsNearMeAndReturnsToTheHost() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Location permission is granted before the home opens, so the near-me sort can read
            // the location.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            // The device's last known location is set near the seed's Victory Monument start, so
            // that offer sorts first.
            Location victory = new Location(LocationManager.NETWORK_PROVIDER);
            victory.setLatitude(13.7649);
            victory.setLongitude(100.5383);
            org.robolectric.shadows.ShadowLocationManager location = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
            location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, victory);
            ListView offers = list(home, SeatOfferFragment.class);
            ListView requests = list(home, RequestListFragment.class);
            waitForRow(offers, 0, "Mahidol University Salaya");
            waitForRow(requests, 0, "Mo Chit Bus Terminal");
            // The seed has three offers and one request.
            assertEquals(3, offers.getAdapter().getCount());
            assertEquals(1, requests.getAdapter().getCount());

            // The drawer's trip menu, from the profile counts (no offers or requests yet).
            ExpandableListView trips = home.findViewById(R.id.trip_detail_id);
            // The group label is the string with one leading space.
            assertEquals(" " + home.getString(R.string.trip_detail), trips.getExpandableListAdapter().getGroup(0));

            // "Near me": the offers starting nearest the last known location come first.
            Spinner sort = tab(home, SeatOfferFragment.class).findViewById(R.id.sort_type_sp);
            // Position 1 is near me; the listener is called as well, so the sort runs at once.
            sort.setSelection(1);
            sort.getOnItemSelectedListener().onItemSelected(sort, null, 1, 1);
            AppDriver.waitUntil("the offers near me", 10000, () -> rowText(list(home, SeatOfferFragment.class), 0).contains("Victory Monument"));
            list(home, SeatOfferFragment.class).performItemClick(null, 0, 0);
            // The first offer, now the nearest one, is trip 502.
            assertEquals("502", AppDriver.follow(home, OfferDetailActivity.class).getIntent().getStringExtra("tripID"));

            home.findViewById(R.id.back_to_scb).performClick();
            // The back button leaves ride sharing by finishing its home.
            assertTrue(home.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
