/*
 * Robolectric tests drive the campus map screen against a local backend, each starting a
 * BackendServer and stopping it in a finally block. openMap builds a signed-in main screen, grants
 * location permissions, sets the GPS state, feeds a simulated fix and stores the bus-route flag
 * before opening the map, then returns the map fragment once its GoogleMap exists. openMap
 * switches on a static flag on PlayServicesLocationShadows, and the @After method switches it off,
 * so each test starts from the same state. The helpers markerSnippets and bus find markers by
 * their snippet, such as "MYLOCATION" or "BUS_NO71".
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PlaceType;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.activity.UniversityMapActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter.PlaceAutoCompleteAdapter;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes.UniversityMapFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** The campus map, opened from the home's map tile (UniversityMainActivity.openMap). */
@RunWith(RobolectricTestRunner.class)
public class CampusMapTest {

    /**
     * A signed-in student on the main screen, location permission granted, GPS and the remote
     * config's bus flag as given, at lat/lng.
     */
    private static UniversityMapFragment openMap(boolean gps, boolean buses, double lat, double lng) throws Exception {
        // Stored data is wiped first so nothing saved by an earlier test carries into this one.
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        // English is chosen so the English texts asserted later, such as "Main campus", match.
        UniversityPrefs.Companion.getInstance().setCodeLang("en");
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        LoginLogoutTest.logIn(main);
        // Both location permissions are granted before main.openMap, so the map already holds them
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location switch and the GPS provider both follow gps; false gives the location-off
        // case tested below.
        shadowOf(locationManager).setLocationEnabled(gps);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // The app starts knowing no place (0.0, 0.0), as on a first run; Play services is there and
        // its fused location provider hands the map the device's GPS fix.
        UniversityPrefs.Companion.getInstance().getLocationSubject().onNext(new Location("none"));
        // This static flag stays on until withoutPlayServices turns it off after the test.
        PlayServicesLocationShadows.connects = true;
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix carries the current time and a 20 m accuracy.
        here.setAccuracy(20f);
        here.setTime(System.currentTimeMillis());
        // The simulated fix goes to the shadow LocationManager before the map opens.
        shadowOf(locationManager).simulateLocation(here);

        // The bus flag is stored before the map opens, so the map starts with the given value.
        UniversityPrefs.Companion.getInstance().storeTurnOnBusRoute(buses);
        main.openMap();
        UniversityMapActivity screen = AppDriver.follow(main, UniversityMapActivity.class);
        UniversityMapFragment fragment = (UniversityMapFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("UniversityMapFragment");
        // The GoogleMap arrives after the fragment is created, so this waits up to 5 s; callers
        // can then call getMap() without a null check.
        AppDriver.waitUntil("the map", 5000, () -> fragment.getMap() != null);
        return fragment;
    }

    @After
    public void withoutPlayServices() {
        // Resets the shared static flag so a later test does not inherit Play services from this
        // one.
        PlayServicesLocationShadows.connects = false;
    }

    /**
     * Snippets come back in the order of map.getMarkers(); markers without a snippet add their
     * null value.
     */
    private static List<String> markerSnippets(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            out.add(m.getSnippet());
        }
        return out;
    }

    @Test
    public void locateMeCentresOnTheUserAndChoosesTheNearestCampus() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // GPS is on, buses off, and the fix is at 13.7948, 100.3237.
            UniversityMapFragment fragment = openMap(true, false, 13.7948, 100.3237);
            GoogleMap map = fragment.getMap();
            // The device's fix reaches the map: campus 1 of the remote config lies within 1 km, its places load.
            AppDriver.waitUntil("the campus places", 15000, () -> fragment.getPlaceMarkers().size() == 4);
            assertEquals("Main campus", ((TextView) fragment.getActivity().findViewById(R.id.tv_map_ku)).getText().toString());
            LatLng here = new LatLng(13.7948, 100.3237);
            // The camera centres on the exact fix at zoom 17.
            assertEquals(here, map.getCameraPosition().target);
            assertEquals(17f, map.getCameraPosition().zoom, 0f);
            assertTrue(markerSnippets(map).contains("MYLOCATION"));
            // The search box is VISIBLE here; in the location-off test it stays GONE.
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_search_parent).getVisibility());

            // The user moves the map away; locate me brings it back to the user's place.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.80, 100.34), 12f));
            // The camera move is applied on the main looper before the locate-me button is tapped.
            ShadowLooper.idleMainLooper();
            fragment.getView().findViewById(R.id.fab_my_location).performClick();
            // The recentring can come after the click returns, so this polls for up to 10 s.
            AppDriver.waitUntil("the user's place", 10000, () -> here.equals(map.getCameraPosition().target));
            assertEquals(17f, map.getCameraPosition().zoom, 0f);
            assertEquals(here, fragment.getMyLocationMarker().getPosition());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withLocationOffTheMapAsksToTurnItOnAndShowsTheCampuses() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // GPS is off, so the map has no device fix.
            UniversityMapFragment fragment = openMap(false, false, 13.7947, 100.3235);
            GoogleMap map = fragment.getMap();
            // The campus marker tagged "001" appears even without a fix.
            AppDriver.waitUntil("the campus markers", 5000, () -> markerSnippets(map).contains("001"));
            // The map asks Play services to turn location on (its screen, for result 18).
            AppDriver.waitUntil("the request to turn location on", 5000,
                    () -> shadowOf(fragment.getActivity()).getLastIntentSenderRequest() != null);
            // The request to turn location on uses request code 18.
            assertEquals(18, shadowOf(fragment.getActivity()).getLastIntentSenderRequest().requestCode);
            // The 1 s pause gives a late fix time to arrive, so the negative checks below are not
            // just early.
            AppDriver.settle(1000);
            assertFalse(markerSnippets(map).contains("MYLOCATION"));
            assertTrue(fragment.getPlaceMarkers().isEmpty());
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_search_parent).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void findAPlaceByNameAndByType() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMapFragment fragment = openMap(true, false, 13.7947, 100.3235);
            GoogleMap map = fragment.getMap();
            AppDriver.waitUntil("the campus places", 15000, () -> fragment.getPlaceMarkers().size() == 4);
            AppCompatAutoCompleteTextView search = fragment.getView().findViewById(R.id.edt_search_place);
            PlaceAutoCompleteAdapter adapter = (PlaceAutoCompleteAdapter) search.getAdapter();

            // Matches are filtered asynchronously, so each check polls the adapter's count.
            search.setText("libr");
            AppDriver.waitUntil("one match", 5000, () -> adapter.getCount() == 1);
            // The user picks the suggestion from the list under the search box.
            ListView suggestions = new ListView(fragment.getActivity());
            suggestions.setAdapter(adapter);
            // The item click listener is called directly with a ListView that holds the same
            // adapter; position 0 is the single match.
            search.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
            ShadowLooper.idleMainLooper();
            assertEquals("central library", search.getText().toString());
            // Picking the library moves the camera to its point at zoom 22 and shows its name in
            // tv_bus_stop.
            assertEquals(new LatLng(13.7951, 100.3240), map.getCameraPosition().target);
            assertEquals(22f, map.getCameraPosition().zoom, 0f);
            assertEquals("central library", ((TextView) fragment.getView().findViewById(R.id.tv_bus_stop)).getText().toString());

            search.setText("zzz");
            AppDriver.waitUntil("no match", 5000, () -> adapter.getCount() == 0);
            // Capitals in the typed text find the place all the same.
            search.setText("LIBR");
            AppDriver.waitUntil("one match in capitals", 5000, () -> adapter.getCount() == 1);

            // The filter menu: only the food places stay on the map and in the search.
            shadowOf(fragment.getActivity()).clickMenuItem(R.id.item_menu_filter_map);
            ShadowLooper.idleMainLooper();
            // The filter dialog is found by its fragment tag "createTranscript2Factory".
            MultiPurposeDialog dialog = (MultiPurposeDialog) fragment.getActivity().getSupportFragmentManager()
                    .findFragmentByTag("createTranscript2Factory");
            // Only type id 3 is selected, and every other type is deselected before Done is
            // tapped.
            for (PlaceType type : fragment.getPlaceTypes()) {
                type.setSelected(type.getId() == 3);
            }
            dialog.getView().findViewById(R.id.card_done_select).performClick();
            ShadowLooper.idleMainLooper();
            List<String> shown = new ArrayList<>();
            for (Marker m : fragment.getPlaceMarkers()) {
                if (m.isVisible()) {
                    shown.add(m.getTitle());
                }
            }
            // Filtered-out places stay in getPlaceMarkers but are hidden, so only visible titles
            // are counted.
            assertEquals(java.util.Collections.singletonList("student canteen"), shown);
            // With the filter on, "c" matches only the canteen.
            search.setText("c");
            AppDriver.waitUntil("the food match", 5000, () -> adapter.getCount() == 1);
            assertEquals("student canteen", adapter.getPlace(0).getNameEn());
        } finally {
            backend.stop();
        }
    }

    /**
     * Returns the first marker tagged "BUS_NO71", or null when there is none; the final check of
     * the bus test relies on that null.
     */
    private static Marker bus(GoogleMap map) {
        for (Marker m : map.getMarkers()) {
            if ("BUS_NO71".equals(m.getSnippet())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aShownBusRouteIsDrawnAndItsBusMovesUntilTheRouteIsHidden() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Campus 1's routes are 7 and 8: its routes are found by the campus.
            UniversityMapFragment fragment = openMap(true, true, 13.7947, 100.3235);
            GoogleMap map = fragment.getMap();
            View fab = fragment.getView().findViewById(R.id.fab_bus_map);
            // The bus button only becomes visible after the routes load, so this waits up to 15 s.
            AppDriver.waitUntil("the bus button", 15000, () -> fab.getVisibility() == View.VISIBLE);
            fab.performClick();
            RecyclerView routes = fragment.getView().findViewById(R.id.rl_list_bus);
            assertEquals(View.VISIBLE, routes.getVisibility());
            // The list is measured and laid out by hand so its first row exists as a child; before
            // a layout, getChildAt(0) returns null.
            routes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            routes.layout(0, 0, 1080, 300);
            View red = routes.getChildAt(0).findViewById(R.id.cirimg_bus_item);
            red.performClick();

            // Showing the first route draws one polyline of four points.
            AppDriver.waitUntil("the red line", 10000, () -> map.getPolylines().size() == 1);
            assertEquals(4, map.getPolylines().get(0).getPoints().size());
            // Only clickable circles are counted as stops, and two are expected.
            int stops = 0;
            for (com.google.android.gms.maps.model.Circle c : map.getCircles()) {
                if (c.isClickable()) {
                    stops++;
                }
            }
            assertEquals(2, stops);
            AppDriver.waitUntil("a bus on the red line", 15000, () -> bus(map) != null);
            LatLng first = bus(map).getPosition();
            // Each poll moves the main looper on by 100 ms so bus updates are delivered. Movement
            // counts when the summed latitude and longitude change is over 1e-4 degrees; for
            // example, 0.00006 in each gives 0.00012, which passes.
            AppDriver.waitUntil("the bus to move", 30000, () -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                LatLng now = bus(map).getPosition();
                return Math.abs(now.latitude - first.latitude) + Math.abs(now.longitude - first.longitude) > 1e-4;
            });

            // Hiding the route hides its line, takes its buses off and stops listening.
            AppDriver.settle(600);
            ShadowLooper.idleMainLooper();
            red.performClick();
            ShadowLooper.idleMainLooper();
            // The polyline stays on the map but becomes invisible.
            AppDriver.waitUntil("the line hidden", 5000, () -> !map.getPolylines().get(0).isVisible());
            // The 1.5 s pause lets any late bus update arrive; null then shows the bus marker is
            // gone.
            AppDriver.settle(1500);
            assertEquals(null, bus(map));
        } finally {
            backend.stop();
        }
    }
}
