/*
 * Covers ride-sharing account flows against the local backend: a driver and a passenger rating
 * each other after a trip, saving a PromptPay number and finding it on the QR page, and signing up
 * then filling in the first-login details. The static helpers signIn, myTrips and profile are
 * shared with the other ride-sharing tests. signIn works on the login form by child position, so
 * it depends on the order of the layout's fields. Trips and bookings are put in place through the
 * server's HTTP api before any screen opens, and each test stops the backend in finally.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import backend.BackendServer;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.InsertNewUserDetailActivity;
import com.valleza.www.pambashareways.activity.LoginActivity;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.activity.ReviewForDriverActivity;
import com.valleza.www.pambashareways.activity.ReviewForPassengerActivity;
import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;
import com.valleza.www.pambashareways.activity.ShowMemberRequestListActivity;
import com.valleza.www.pambashareways.activity.SignupActivity;
import com.valleza.www.pambashareways.activity.UserAccountDetailActivity;
import com.valleza.www.pambashareways.fragment.RequestListFragment;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ride sharing: reviews, PromptPay, sign-up and the first-login details. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingAccountTest {
    /**
     * The exact toast the login shows for refused credentials; it is compared with equals, so it
     * must match the app's text character for character.
     */
    static final String REFUSED = "ข้อมูลไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !";

    /** The public variant's sign-in, started as the logout and the sign-up's back button start it. */
    static LoginActivity signIn(LoginActivity login, String user, String pass) {
        // The form is the content view's first child: child 0 is the user field, 1 the password
        // and 2 the submit button. A change to that order in the layout breaks every sign-in here.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(user);
        ((EditText) form.getChildAt(1)).setText(pass);
        form.getChildAt(2).performClick();
        // Returns the same screen, so a caller can sign in again on it or follow it to the screen
        // it starts.
        return login;
    }

    static LoginActivity signIn(String user, String pass) {
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, pass);
    }

    /** The drawer's trip menu (0 my offers, 1 my requests) once it has loaded. */
    static <T extends android.app.Activity> T myTrips(MainActivity home, int child, Class<T> screen) {
        // Waits for the trip menu's adapter, which the home fills from the loaded profile, before
        // tapping its rows.
        ExpandableListView trips = home.findViewById(R.id.trip_detail_id);
        AppDriver.waitUntil("the trip menu", 10000, () -> trips.getExpandableListAdapter() != null);
        RideSharingMyTripsTest.tripMenu(home, child);
        return AppDriver.follow(home, screen);
    }

    static String profile(MainActivity home) {
        // The account screen fills its text from the server, so an empty text means it has not
        // loaded yet.
        RideSharingHomeTest.tap(home, "My account");
        TextView text = AppDriver.follow(home, UserAccountDetailActivity.class).findViewById(R.id.user_account_detail_text);
        AppDriver.waitUntil("the profile", 10000, () -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void afterATripTheDriverAndThePassengerRateEachOtherAndTheRatingsShowInTheProfiles() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Chai takes the last seat of Anan's trip 503 still to come, and one of two on his trip 504 of two days ago.
            RideSharingMyTripsTest.seedTripsToCome(backend);
            RideSharingMyTripsTest.api("bookingSeat?oid=503&user=sw-2003");
            // Dated two days back, this new offer becomes trip 504, which the next booking and the
            // passenger's review expect.
            RideSharingMyTripsTest.api("createOffer?userEmail=sw-2001&From=Siam+Paragon&To=Mo+Chit+Bus+Terminal&origin=pl-siam&destination=pl-mochit"
                    + "&goDate=" + LocalDate.now().minusDays(2) + "&goH=07&goM=30&seats=2&price=40&type=1&option=---&remark=&distance=9");
            RideSharingMyTripsTest.api("bookingSeat?oid=504&user=sw-2003");

            // The passenger rates the driver: my requests (drawer), the past trip's review button.
            MainActivity chai = AppDriver.follow(signIn("passenger.c@example.ac.th", "passengerc123"), MainActivity.class);
            ShowMemberRequestListActivity booked = myTrips(chai, 1, ShowMemberRequestListActivity.class);
            ListView bookings = booked.findViewById(R.id.listView);
            // Row 1 is the booking of trip 504, the one already over; it must read so before its
            // review button is tapped.
            RideSharingHomeTest.waitForRow(bookings, 1, "Trip over");
            RideSharingMyTripsTest.tapRow(bookings, 1, "Review");
            ReviewForPassengerActivity passenger = AppDriver.follow(booked, ReviewForPassengerActivity.class);
            assertEquals("504", passenger.getIntent().getStringExtra("tripID"));
            TextView driverName = passenger.findViewById(R.id.review_name_1);
            // The driver's name arrives from the server after the screen opens, so the rating
            // waits for it.
            AppDriver.waitUntil("the driver", 10000, () -> "Anan Driver".equals(driverName.getText().toString()));
            ((RatingBar) passenger.findViewById(R.id.review_rating_1)).setRating(3);
            RideSharingHomeTest.tap(passenger, "Send ratings");
            // Gives the passenger's rating time to reach the server before the other user signs
            // in.
            AppDriver.settle(500);

            // The driver: my offers (drawer); the past trip has ended and asks for a review, the full one to come has not.
            MainActivity home = AppDriver.follow(signIn("driver.a@example.ac.th", "drivera123"), MainActivity.class);
            ShowMemberOfferListActivity offers = myTrips(home, 0, ShowMemberOfferListActivity.class);
            ListView list = offers.findViewById(R.id.listView);
            // Row 2 is the ended trip 504. Row 1 is the full trip 503 still to come, whose text
            // starts with the warning string instead of the end-of-trip one.
            RideSharingHomeTest.waitForRow(list, 2, home.getString(R.string.end_trip_text));
            assertTrue(RideSharingHomeTest.rowText(list, 1).startsWith(home.getString(R.string.warning_text)));
            RideSharingMyTripsTest.tapRow(list, 2, "Review");
            ReviewForDriverActivity driver = AppDriver.follow(offers, ReviewForDriverActivity.class);
            TextView passengerName = driver.findViewById(R.id.review_name_1);
            AppDriver.waitUntil("the passenger", 10000, () -> "Chai Passenger".equals(passengerName.getText().toString()));
            ((RatingBar) driver.findViewById(R.id.review_rating_1)).setRating(4);
            RideSharingHomeTest.tap(driver, "Send ratings");
            // Sending asks for confirmation in a dialog; the toast then confirms the rating was
            // stored.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            AppDriver.waitUntil("the rating sent", 10000, () -> "ให้คะแนนเรียบร้อยแล้ว.".equals(ShadowToast.getTextOfLatestToast()));

            // Chai: 5.0 from one review and now 4; Anan: 4.5 from twelve and now 3.
            offers.onBackPressed();
            MainActivity again = AppDriver.follow(offers, MainActivity.class);
            ListView requests = RideSharingHomeTest.list(again, RequestListFragment.class);
            // The passenger's request row now counts two reviews: the earlier 5.0 and the new 4,
            // an average of 4.5.
            RideSharingHomeTest.waitForRow(requests, 0, "(2 รีวิว)");
            assertEquals(1, requests.getAdapter().getCount());
            // The driver's 4.5 over 12 reviews plus the new 3 gives (54 + 3) / 13 ≈ 4.38, which
            // the profile shows rounded to 4.4 with 13 reviews.
            assertTrue(profile(again).endsWith(": 4.4 (13)"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void promptPayAsksForTheNumberSavesItThenShowsTheQrPage() throws Exception {
        // Ten digits, the phone-number length the form accepts.
        promptPay("0812345678");
    }

    @Test
    public void aCitizenIdSavedForPromptPayShowsOnTheQrPage() throws Exception {
        // Thirteen digits, the other length the form accepts.
        promptPay("1234567890123");
    }

    /** The drawer's PromptPay: the form refuses a wrong length, the server a number not all digits; it saves the number, then the QR page shows it. */
    private static void promptPay(String saved) throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Starts as a student who has just accepted the terms, so the drawer's PromptPay has
            // no number yet and opens the entry form.
            MainActivity home = RideSharingEntryTest.enterAcceptingTheTerms();
            RideSharingHomeTest.tap(home, "PromptPay");
            AppDriver.waitUntil("the PromptPay form", 10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.add_promptpay_btn) != null);
            Dialog form = ShadowDialog.getLatestDialog();
            EditText number = form.findViewById(R.id.promptpay_data_tv);
            // "08123" has 5 characters, so the form's own length check refuses it with a toast.
            number.setText("08123");
            form.findViewById(R.id.add_promptpay_btn).performClick();
            assertEquals(home.getString(R.string.promptpay_insert_number_not_equal_alert), ShadowToast.getTextOfLatestToast());
            // A number the server refuses is not reported as saved: its answer shows and the form stays.
            number.setText("08-1234567");
            form.findViewById(R.id.add_promptpay_btn).performClick();
            AppDriver.waitUntil("the server's refusal", 10000, () ->
                    String.valueOf(ShadowToast.getTextOfLatestToast()).contains("A PromptPay number has 10 or 13 digits"));
            assertTrue(form.isShowing());
            number.setText(saved);
            form.findViewById(R.id.add_promptpay_btn).performClick();
            // The form closing is the sign that the number was saved.
            AppDriver.waitUntil("the number saved", 10000, () -> !form.isShowing());

            // A second tap, now that a number is saved, opens the QR page instead of the form.
            RideSharingHomeTest.tap(home, "PromptPay");
            AppDriver.waitUntil("the QR page", 10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_wv) != null);
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) qr.findViewById(R.id.promptpay_detail_tv)).getText().toString().endsWith(" " + saved));
            // The QR page is fetched again over HTTP from the URL the web view last loaded, and it
            // must name the saved number.
            String page = shadowOf((WebView) qr.findViewById(R.id.qr_code_wv)).getLastLoadedUrl();
            assertTrue(RideSharingPeopleTest.page(page).contains("PromptPay " + saved));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aNewUserSignsUpThenFillsTheFirstLoginDetailsBeforeTheHome() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Each field is found by id. The password and its confirmation match, so the first
            // submit succeeds and starts the home.
            SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
            ((EditText) signup.findViewById(R.id.firstName_textField_id)).setText("Dao");
            ((EditText) signup.findViewById(R.id.lastName_textField_id)).setText("Newcomer");
            ((EditText) signup.findViewById(R.id.signUp_email_TextField_id)).setText("dao@example.com");
            ((EditText) signup.findViewById(R.id.signUp_paassword_textField_id)).setText("dao12345");
            ((EditText) signup.findViewById(R.id.signUp_confirmPassword_textField_id)).setText("dao12345");
            signup.findViewById(R.id.confirm_signupBtn_id).performClick();
            assertEquals(MainActivity.class.getName(), AppDriver.waitForStart(signup, 10000).getComponent().getClassName());
            // Submitting the same form again must be refused by the server, since the e-mail is
            // now taken.
            signup.findViewById(R.id.confirm_signupBtn_id).performClick();
            AppDriver.waitUntil("the second sign-up refused", 10000, () -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));

            signup.findViewById(R.id.backTo_loginBtn_id).performClick();
            // The sign-up's back button starts the login. A wrong password shows the refusal and
            // starts nothing within 500 ms.
            LoginActivity login = signIn(AppDriver.follow(signup, LoginActivity.class), "dao@example.com", "wrong");
            AppDriver.waitUntil("the refusal", 10000, () -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(AppDriver.waitForStart(login, 500));
            // The right password on the same screen opens the first-login details form, because
            // the new account has no details yet.
            InsertNewUserDetailActivity details = AppDriver.follow(signIn(login, "dao@example.com", "dao12345"), InsertNewUserDetailActivity.class);
            Spinner universities = details.findViewById(R.id.insert_new_user_universe_sp);
            // The universities load from the server; the list must hold three, with the wanted one
            // at position 2.
            AppDriver.waitUntil("the universities", 10000, () -> universities.getAdapter() != null && universities.getAdapter().getCount() == 3
                    && "Kasetsart University".equals(universities.getAdapter().getItem(2)));
            // The listener is called directly with position 2 and id 2, as a user's choice would
            // call it.
            universities.getOnItemSelectedListener().onItemSelected(universities, null, 2, 2);
            ((EditText) details.findViewById(R.id.insert_new_user_name_et)).setText("Dao");
            ((EditText) details.findViewById(R.id.insert_new_user_lastname_et)).setText("Newcomer");
            details.findViewById(R.id.add_new_user_detail_btn).performClick();
            // Confirming the dialog saves the details and opens the home.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            AppDriver.follow(details, MainActivity.class);

            // The server keeps the details: the next sign-in goes straight to the home.
            AppDriver.follow(signIn("dao@example.com", "dao12345"), MainActivity.class);
        } finally {
            backend.stop();
        }
    }
}
