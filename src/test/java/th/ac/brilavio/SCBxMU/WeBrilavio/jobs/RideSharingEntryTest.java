/*
 * Opens the ride-sharing part from the main screen by adding SharewayFragment to its content area
 * and checks what happens on entry. A student who has not accepted sees the terms dialog and, on
 * accepting, reaches the ride-sharing home; one already accepted goes straight in; a token the
 * ride-sharing server rejects gives a toast and opens nothing. enterAcceptingTheTerms builds on
 * LoginLogoutTest's helpers and is reused by the other ride-sharing tests, which start from the
 * home it returns. Each test stops its backend in finally.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.view.SharewayFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Ride sharing: the home tile's entry (terms, acceptance, ride-sharing sign-in). */
@RunWith(RobolectricTestRunner.class)
public class RideSharingEntryTest {

    /** Adds the ride-sharing fragment to the main screen's content area, as OpenSharewayAction does. */
    static void openRideSharing(UniversityMainActivity main) {
        // Drains earlier started screens so a later follow or waitForStart sees only what the
        // fragment starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before this one
        }
        SharewayFragment fragment = new SharewayFragment();
        // The fragment gets an empty Bundle rather than null arguments.
        fragment.setArguments(new Bundle());
        // The fragment goes into content_container under the tag SharewayFragment, with commit
        // running on the next looper pass.
        main.getSupportFragmentManager().beginTransaction()
                .add(main.findViewById(R.id.content_container).getId(), fragment, "SharewayFragment")
                .commit();
    }

    /** A signed-in student who has not accepted: the terms, accept, then the ride-sharing home. */
    static com.valleza.www.pambashareways.activity.MainActivity enterAcceptingTheTerms() throws Exception {
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        // The guest home's late tile images (first launch, ImageTileCounter) would refresh a home the sign-in replaced.
        UniversityPrefs.Companion.getInstance().setFirstMainLaunch(false);
        LoginLogoutTest.logIn(main);
        openRideSharing(main);
        // The terms arrive as a dialog fragment added asynchronously under the tag
        // createDialogSharewayTermAndCondition.
        AppDriver.waitUntil("the ride-sharing terms", 10000, () ->
                main.getSupportFragmentManager().findFragmentByTag("createDialogSharewayTermAndCondition") != null);
        DialogFragment terms = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("createDialogSharewayTermAndCondition");
        // Waits 600 ms because the app takes one tap per button each half second, so an earlier
        // tap would swallow the accept.
        AppDriver.settle(600);
        terms.getDialog().findViewById(R.id.btn_accept_terms_shareway).performClick();
        // Accepting signs in to ride sharing and starts its MainActivity, which follow returns.
        return AppDriver.follow(main, com.valleza.www.pambashareways.activity.MainActivity.class);
    }

    @Test
    public void acceptingTheTermsSignsInToRideSharing() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            com.valleza.www.pambashareways.activity.MainActivity home = enterAcceptingTheTerms();
            // The drawer's trip menu: group 0's rows use only the first notification icon.
            android.widget.ExpandableListView trips = home.findViewById(R.id.trip_detail_id);
            // The adapter is set only once the menu's data arrives, so it is polled for up to ten
            // seconds.
            AppDriver.waitUntil("the trip menu", 10000, () -> trips.getExpandableListAdapter() != null);
            // Child 1 of group 0 is built detached, with no convertView, to read its icons.
            android.view.View row = trips.getExpandableListAdapter().getChildView(0, 1, false, null, trips);
            assertEquals(android.view.View.GONE, row.findViewById(R.id.notification_btn_2).getVisibility());
            // Accepting stores the flag Y on the Realm profile.
            assertEquals("Y", UniversityRealmUtils.Companion.getInstance().getUserProfile().isSharewayAccepted());
            // The ride-sharing sign-in stores its user id in the Login preferences: the prefix sw-
            // and the student code.
            assertEquals("sw-6301001", org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getString("user_id", ""));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anAcceptedUserGoesStraightInAndARefusedSignInShowsTheToast() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityMainActivity main = LoginLogoutTest.openMainScreen();
            LoginLogoutTest.logIn(main);
            UniversityRealmUtils utils = UniversityRealmUtils.Companion.getInstance();
            // A Realm object can only be changed inside a transaction, so the acceptance flag is
            // set in one.
            utils.getRealm().executeTransaction(realm -> utils.getUserProfile().setSharewayAccepted("Y"));
            openRideSharing(main);
            // follow fails unless the ride-sharing home is started, and no terms dialog may
            // appear.
            AppDriver.follow(main, com.valleza.www.pambashareways.activity.MainActivity.class);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("createDialogSharewayTermAndCondition"));

            // A session the ride-sharing server does not know: the sign-in is refused.
            UniversityPrefs.Companion.getInstance().setUserToken2("Bearer ended");
            openRideSharing(main);
            AppDriver.waitUntil("the refusal toast", 10000, () ->
                    "ข้อมูลไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !".equals(ShadowToast.getTextOfLatestToast()));
            // waitForStart returns null when no screen starts within one second, proving the
            // refused sign-in opens nothing.
            assertNull(AppDriver.waitForStart(main, 1000));
        } finally {
            backend.stop();
        }
    }
}
