package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchLocationActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Job 7 of the calendar: picking a place for the owner's event from the recent places or nearby (result 442). */
@RunWith(RobolectricTestRunner.class)
public class CalendarPlaceTest {

    @Test
    public void aRecentPlaceIsPickedForTheEvent() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            KuCalendarActivity calendar = CalendarEventTest.memberCalendar();
            UniversityRealmUtils.Companion.getInstance().getRealm().executeTransaction(realm -> realm.copyToRealm(
                    new RecentPlaceRealmModel("pl-salaya", "Mahidol University Salaya", "Salaya, Nakhon Pathom", 13.7934, 100.3225)));
            CreateOrUpdateEventActivity own = CalendarEventTest.openEvent(calendar, 12, "Study group");
            SearchLocationActivity search = openSearch(own);
            RecyclerView list = search.findViewById(R.id.rc_search_list_location);
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 2000);
            // Row 0 is the "recent places" label.
            list.getChildAt(1).findViewById(R.id.predictedRow).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            Intent picked = shadowOf(search).getResultIntent();
            assertEquals("Mahidol University Salaya", picked.getStringExtra("placeName"));
            assertEquals(13.7934, picked.getDoubleExtra("placeLat", 0), 1e-6);

            shadowOf(own).receiveResult(search.getIntent(), Activity.RESULT_OK, picked);
            assertEquals("Mahidol University Salaya", ((EditText) own.findViewById(R.id.tv_location_name)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /** The event's location row opens the place search (request 442). */
    private static SearchLocationActivity openSearch(CreateOrUpdateEventActivity own) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity shadow = shadowOf(own);
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        own.findViewById(R.id.ll_location_parent).performClick();
        AppDriver.waitUntil("the place search", 10000, () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(442, started.requestCode & 0xffff);

        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, started.intent).setup().get();
        AppDriver.settle(300);
        return search;
    }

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
