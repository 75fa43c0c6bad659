/*
 * Drives the calendar's place search end to end under Robolectric against the local backend. A
 * member's calendar opens an owned event, whose location row starts SearchLocationActivity for a
 * result, and the picked place comes back in a result intent carrying placeName, placeLat and
 * placeLong. Each test switches on the static PlayServicesLocationShadows.connects flag and sets
 * the device position before the search opens. Each test then restores the flag and stops the
 * backend in finally, so a failing assertion cannot leak either into later tests. The static
 * helpers measure a list, run a Filter on two threads and open the search.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchLocationActivity;

/** The calendar: picking a place for the owner's event from the autocomplete, the recent places or nearby (result 442). */
@RunWith(RobolectricTestRunner.class)
public class CalendarPlaceTest {

    /**
     * Covers both routes into one result: typing a query and picking a prediction, then reopening
     * the search and picking the same place from the recent list.
     */
    @Test
    public void anAutocompletedPlaceIsPickedAndThenListedAmongTheRecentPlaces() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = CalendarEventTest.memberCalendar();
            // The flag is static, so it stays set for every later test in the JVM until the
            // finally block clears it.
            PlayServicesLocationShadows.connects = true;
            // The device sits near the expected place; the picked result at 13.7934 differs from
            // this 13.7936, so the latitude asserted below comes from the place, not from the
            // device.
            QrLocationJobsTest.deviceAt(13.7936, 100.3227);
            CreateOrUpdateEventActivity own = CalendarEventTest.openEvent(calendar, 12, "Study group");
            SearchLocationActivity search = openSearch(own);
            ((SearchView) search.findViewById(R.id.search_text_people_input)).setQuery("Salaya", false);
            RecyclerView list = search.findViewById(R.id.rc_search_list_location);
            filterAsADevice((Filterable) list.getAdapter(), "Salaya");
            // Without a measure and layout pass the RecyclerView has no child views and
            // getChildAt(0) returns null.
            layOut(list);
            assertEquals("Mahidol University Salaya", ((TextView) list.getChildAt(0).findViewById(R.id.title_place)).getText().toString());
            list.getChildAt(0).findViewById(R.id.predictedRow).performClick();
            // The result intent is read only after the search starts finishing, polled for up to
            // 15 seconds.
            AppDriver.waitUntil("the picked place", 15000, search::isFinishing);
            Intent picked = shadowOf(search).getResultIntent();
            assertEquals("Mahidol University Salaya", picked.getStringExtra("placeName"));
            assertEquals(13.7934, picked.getDoubleExtra("placeLat", 0), 1e-6);
            // Robolectric does not route results between separately built activities, so the
            // search's result is handed to the event screen here with the search's own starting
            // intent.
            shadowOf(own).receiveResult(search.getIntent(), Activity.RESULT_OK, picked);
            assertEquals("Mahidol University Salaya", ((EditText) own.findViewById(R.id.tv_location_name)).getText().toString());

            // The search opened again (the location row takes one tap in 500 ms) lists it among the
            // recent places; row 0 is their label.
            AppDriver.settle(600);
            SearchLocationActivity again = openSearch(own);
            RecyclerView recent = again.findViewById(R.id.rc_search_list_location);
            layOut(recent);
            // Child 1 is the first place, because child 0 is the recent places' label.
            recent.getChildAt(1).findViewById(R.id.predictedRow).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
            assertEquals("Mahidol University Salaya", shadowOf(again).getResultIntent().getStringExtra("placeName"));
        } finally {
            PlayServicesLocationShadows.connects = false;
            backend.stop();
        }
    }

    /**
     * Exact specs of 600 by 2000 pixels give the list a fixed size, so it creates as many rows as
     * fit; rows past 2000 pixels get no view.
     */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
    }

    /**
     * The typed text's Filter as a device runs it: performFiltering (a blocking Places query) on a
     * worker thread, publishResults on the main thread. Robolectric's Filter runs it on the main
     * thread, where the query refuses to wait.
     */
    static void filterAsADevice(Filterable adapter, String text) throws Exception {
        Filter filter = adapter.getFilter();
        // A one-element array carries the worker's return value out of the lambda, which cannot
        // assign a local; join() makes the write visible to this thread.
        Object[] results = new Object[1];
        // performFiltering and publishResults are protected on Filter, hence the reflective calls.
        Thread worker = new Thread(() -> results[0] = ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ClassParameter.from(CharSequence.class, text)));
        worker.start();
        // Blocks until the query is done, so publishResults always sees the filled results.
        worker.join();
        // FilterResults is a protected nested class that this package cannot name, so its Class is
        // loaded by its binary name for the parameter type.
        ReflectionHelpers.callInstanceMethod(filter, "publishResults", ClassParameter.from(CharSequence.class, text),
                ClassParameter.from(Class.forName("android.widget.Filter$FilterResults"), results[0]));
    }

    /** The event's location row opens the place search (request 442). */
    private static SearchLocationActivity openSearch(CreateOrUpdateEventActivity own) throws Exception {
        // Both location permissions are granted first, so the search never stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity shadow = shadowOf(own);
        // Drains every earlier recorded start, so the next one taken is the search started by the
        // tap below.
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        own.findViewById(R.id.ll_location_parent).performClick();
        // Peeking leaves the recorded start in place for getNextStartedActivityForResult below.
        AppDriver.waitUntil("the place search", 10000, () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared: when a fragment starts an activity, the support
        // library keeps the fragment's own code there and puts its fragment index in the upper
        // bits.
        assertEquals(442, started.requestCode & 0xffff);

        // Built from the recorded intent, so the search's getIntent() carries what the event
        // screen sent, which the first test reuses when it returns the result.
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, started.intent).setup().get();
        AppDriver.settle(300);
        return search;
    }

    /**
     * The current-location row picks the place nearest the device set below, so no query is typed.
     */
    @Test
    public void theNearestPlaceToTheDeviceIsPickedFromTheNearbySearch() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = CalendarEventTest.memberCalendar();
            PlayServicesLocationShadows.connects = true;
            QrLocationJobsTest.deviceAt(13.7936, 100.3227);
            SearchLocationActivity search = openSearch(CalendarEventTest.openEvent(calendar, 12, "Study group"));
            search.findViewById(R.id.rl_current_location_parent).performClick();
            AppDriver.waitUntil("the nearby place", 15000, () -> search.isFinishing());
            Intent picked = shadowOf(search).getResultIntent();
            assertEquals("Mahidol University Salaya", picked.getStringExtra("placeName"));
            assertEquals(100.3225, picked.getDoubleExtra("placeLong", 0), 1e-6);
        } finally {
            PlayServicesLocationShadows.connects = false;
            backend.stop();
        }
    }
}
