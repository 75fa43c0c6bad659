/*
 * Robolectric tests for the student card, the QR scanner and the poll/survey screens, run against
 * a local BackendServer that each test starts with AppDriver.backend() and stops in finally.
 * signedIn and scanner are shared helpers, and QrLocationJobsTest uses them too. A test signs in,
 * opens a screen, and either calls handleResult on the scanner with a two-line payload (key, then
 * type) or clicks through views. It then waits for the resulting activity intent, MaterialDialog
 * or dialog fragment, which it finds by tag. Robolectric records started activities but does not
 * launch them, so the tests take the recorded intent from the ShadowActivity and build the next
 * activity themselves. Tests that act twice rely on the same backend instance remembering the
 * first action.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.willy.ratingbar.ScaleRatingBar;
import org.robolectric.shadows.ShadowDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity;
import android.widget.TextView;
import backend.BackendServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonElement;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity.PollVoteActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.CardProfileFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.NotFoundFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Student card (home tile 1) and the QR scanner's quick poll (home scan tile, then PollVoteActivity). */
@RunWith(RobolectricTestRunner.class)
public class QrPollJobsTest {

    /**
     * Clears the stored Realm data, opens the main screen, logs in, and then seeds the saved
     * home-menu JSON, so each caller starts signed in with a single tile whose id is 1.
     */
    static UniversityMainActivity signedIn() throws Exception {
        // Runs before the main screen opens, so no profile or session left by an earlier test is
        // visible to it.
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        LoginLogoutTest.logIn(main);
        // what the home screen keeps of its tiles (the card screen's title is tile 1's name)
        UniversityPrefs.Companion.getInstance().setMainMenuFullList(
                "{\"data\":{\"menus\":[{\"id\":1,\"nameEn\":\"My card\",\"nameTh\":\"My card\"}]}}");
        return main;
    }

    @Test
    public void myCardShowsTheSignedInStudentsCard() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            // The card's QR button asks for the device position, so location is set up before the
            // activity is built.
            PlayServicesLocationShadows.connects = true;
            QrLocationJobsTest.deviceAt(13.7946, 100.3234);
            // MyProfileOpenAction
            Intent intent = new Intent(main, UniversityQRActivity.class);
            intent.putExtra("isMyProfile", true);
            UniversityQRActivity qr = Robolectric.buildActivity(UniversityQRActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The card is a child of MainMyQRFragment, so it has to be looked up through the
            // host's child fragment manager, not the activity's own manager.
            Fragment host = qr.getSupportFragmentManager().findFragmentByTag("MainMyQRFragment");
            Fragment card = host.getChildFragmentManager().findFragmentByTag("CardProfileFragment");
            // Uses the found fragment (or "null") as the failure message, which shows which page
            // was shown instead.
            assertTrue(String.valueOf(card), card instanceof CardProfileFragment);
            // Its QR button shows my QR (v4/me/qrcode with where I am) in the QR dialog.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
            card.getView().findViewById(R.id.img_btn_qr).performClick();
            // Idles the main looper on every check, so posted work such as showing the dialog can
            // run between polls.
            AppDriver.waitUntil("my QR dialog", 15000, () -> {
                ShadowLooper.idleMainLooper();
                return qr.getSupportFragmentManager().findFragmentByTag("createDialogMyQRCode") != null;
            });
            Fragment dialog = qr.getSupportFragmentManager().findFragmentByTag("createDialogMyQRCode");
            // The dialog's "title" argument carries the QR URL. Only the latitude part is checked
            // here.
            assertTrue(dialog.getArguments().getString("title"), dialog.getArguments().getString("title").contains("qr-6301001.png?lat=13.7946"));
        } finally {
            PlayServicesLocationShadows.connects = false;
            backend.stop();
        }
    }

    @Test
    public void myCardIsNotFoundWhenTheUidCheckFailsForAProfileWithoutEmail() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            // remote config UID_CHECK_FLAG other than "N": the card needs an e-mail in the profile
            UniversityPrefs.Companion.getInstance().setUidCheckFlag("Y");
            // Empties the e-mail list of the stored profile before the activity is built, because
            // the card page is chosen when the screen is set up.
            UniversityRealmUtils.Companion.getInstance().findUserProfile().getEmails().clear();
            Intent intent = new Intent(main, UniversityQRActivity.class);
            intent.putExtra("isMyProfile", true);
            UniversityQRActivity qr = Robolectric.buildActivity(UniversityQRActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment host = qr.getSupportFragmentManager().findFragmentByTag("MainMyQRFragment");
            Fragment card = host.getChildFragmentManager().findFragmentByTag("CardProfileFragment");
            // With the flag not "N" and no e-mail in the profile, the host shows NotFoundFragment
            // in place of the card.
            assertTrue(String.valueOf(card), card instanceof NotFoundFragment);
        } finally {
            // The prefs object is a shared singleton, so the flag is put back to "N" to keep it
            // from affecting later tests.
            UniversityPrefs.Companion.getInstance().setUidCheckFlag("N");
            backend.stop();
        }
    }

    /**
     * Builds the scanner with the extras the home scan tile passes. Tests then call handleResult
     * directly instead of decoding a camera frame.
     */
    static ScanQrcodeActivity scanner(UniversityMainActivity main) {
        // QrScanSelectHandler
        Intent intent = new Intent(main, ScanQrcodeActivity.class);
        intent.putExtra("ScanFromPage", 1);
        intent.putExtra("isScanFromMain", true);
        return Robolectric.buildActivity(ScanQrcodeActivity.class, intent).setup().get();
    }

    /**
     * Scans a quick-poll payload and waits until the scanner has recorded a
     * startActivityForResult. It checks the request code, the target class and the pollKey extra,
     * then builds PollVoteActivity from that same intent.
     */
    private static PollVoteActivity scanPoll(UniversityMainActivity main) {
        ScanQrcodeActivity scan = scanner(main);
        scan.handleResult(new Result("QP-LUNCH\nUNI_POLL", null, null, BarcodeFormat.QR_CODE));
        ShadowActivity shadow = shadowOf(scan);
        // The wait uses peek, so the recorded intent is not consumed. The get on the next line
        // then removes it, leaving the next started intent for any later check.
        AppDriver.waitUntil("the poll screen", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(88, started.requestCode);
        assertEquals(PollVoteActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("QP-LUNCH", started.intent.getStringExtra("pollKey"));
        return Robolectric.buildActivity(PollVoteActivity.class, started.intent).setup().get();
    }

    @Test
    public void theScannerHandsAQuickPollToTheVoteScreen() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            PollVoteActivity poll = scanPoll(main);
            assertEquals("Canteen menu", ((TextView) poll.findViewById(R.id.tv_title_poll)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /** Picks one row of the quick poll and sends the vote. */
    private static void vote(PollVoteActivity poll, int row) {
        // Lets the choice list bind its rows before the test counts them.
        ShadowLooper.idleMainLooper();
        RecyclerView choices = poll.findViewById(R.id.rc_poll_choose);
        Button submit = poll.findViewById(R.id.btn_poll_submit);
        // Submit starts out disabled and is only enabled after a choice has been ticked. The poll
        // is expected to offer exactly three choices.
        assertFalse(submit.isEnabled());
        assertEquals(3, choices.getChildCount());
        // The row index is zero-based, so row 1 is the second of the three choices.
        choices.getChildAt(row).findViewById(R.id.cb_choose_poll).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    /**
     * Waits until the newest dialog is a MaterialDialog that is currently showing, then returns
     * it. Any other dialog type keeps the wait going until the timeout.
     */
    private static MaterialDialog waitForDialog(String what) {
        AppDriver.waitUntil(what, 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for the success fragment by its tag and returns its "title" argument. Polls and
     * surveys share this tag.
     */
    private static String successDialogTitle(FragmentActivity activity) {
        AppDriver.waitUntil("the success dialog", 15000,
                () -> activity.getSupportFragmentManager().findFragmentByTag("createDialogPollSubmitSuccess") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("createDialogPollSubmitSuccess").getArguments().getString("title");
    }

    @Test
    public void aQuickPollVoteIsSavedOnceAndASecondVoteGetsFinished() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            PollVoteActivity poll = scanPoll(main);
            vote(poll, 1);
            assertEquals("Thank you", successDialogTitle(poll));

            // The same backend is still running, so it remembers the first vote. A fresh scan and
            // vote therefore lead to the "Poll finished" dialog instead of a second save.
            PollVoteActivity again = scanPoll(main);
            vote(again, 0);
            MaterialDialog finished = waitForDialog("the finished dialog");
            assertEquals("Poll finished", finished.getTitleView().getText().toString());
            // Confirming the finished dialog closes the vote screen, which the next assertion
            // checks.
            finished.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(again.isFinishing());
        } finally {
            backend.stop();
        }
    }

    /** OpenPollSurveyAction (home tile id 10). */
    private static PollandSurveyActivity openPolls(UniversityMainActivity main) {
        MenuData data = new MenuData();
        data.setId(10);
        data.setNameEn("Poll & Survey");
        data.setNameTh("Poll & Survey");
        // Saves the label from nameTh and the code from nameEn, the same prefs the tile's open
        // action writes before the list screen reads them.
        UniversityPrefs.Companion.getInstance().setSelectedLabel(data.getNameTh());
        UniversityPrefs.Companion.getInstance().setSelectedCode(data.getNameEn());
        Intent intent = new Intent(main, PollandSurveyActivity.class);
        intent.putExtra("menuData", data);
        PollandSurveyActivity list = Robolectric.buildActivity(PollandSurveyActivity.class, intent).setup().get();
        RecyclerView polls = list.findViewById(R.id.rc_poll_main);
        // Waits until the adapter holds exactly two items, the survey and the poll checked by the
        // callers. A backend serving a different count makes this wait time out.
        AppDriver.waitUntil("the poll list", 15000, () -> polls.getAdapter() != null && polls.getAdapter().getItemCount() == 2);
        // Lets the RecyclerView create and bind its row views, so row() can read their titles.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Searches only the row views currently attached, not every adapter item. If none matches, it
     * fails with the visible texts.
     */
    private static View row(PollandSurveyActivity list, String title) {
        RecyclerView polls = list.findViewById(R.id.rc_poll_main);
        for (int i = 0; i < polls.getChildCount(); i++) {
            View row = polls.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_poll_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + AppDriver.texts(polls));
    }

    @Test
    public void thePollTileListsTheOpenPollsAndSurveys() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            PollandSurveyActivity list = openPolls(signedIn());
            assertEquals("Poll & Survey", ((TextView) list.findViewById(R.id.tv_title_poll_survey)).getText().toString());
            // Before anything is answered, neither row shows the done mark.
            assertEquals(View.GONE, row(list, "Campus life survey").findViewById(R.id.imv_poll_done).getVisibility());
            assertEquals(View.GONE, row(list, "Sports day poll").findViewById(R.id.imv_poll_done).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /** The surveys still open whatever day the test runs: they end in 30 days. */
    private static void surveysOpen(BackendServer backend) {
        // Rewrites each survey's end date in the backend data to 30 days after today. LocalDate
        // prints as yyyy-MM-dd, so the stored value has the form "yyyy-MM-dd 23:59:59". Callers
        // run this before any screen loads the surveys.
        for (JsonElement survey : backend.data("surveys")) {
            survey.getAsJsonObject().addProperty("pollEndDate", LocalDate.now().plusDays(30) + " 23:59:59");
        }
    }

    /**
     * Waits up to 10 s until the tagged fragment exists, has a view and is resumed. It then idles
     * 100 ms so the page is laid out before its views are used.
     */
    private static View page(FragmentActivity activity, String tag) {
        AppDriver.waitUntil(tag, 10000, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.isResumed();
        });
        // lets the next frame lay the page out
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Polls for up to 5000 ms, idling 20 ms at a time, until the list has more than index
     * children. The failure message reports the child count, the item count and the height, which
     * tells apart "no data" from "nothing laid out".
     */
    private static View rowOf(RecyclerView list, int index) {
        long end = System.currentTimeMillis() + 5000;
        while (list.getChildCount() <= index && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("rows " + list.getChildCount() + " of " + list.getAdapter().getItemCount() + ", height " + list.getHeight(),
                list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Test
    public void aSurveyIsAnsweredQuestionByQuestionAndThenShowsAsAnswered() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            surveysOpen(backend);
            UniversityMainActivity main = signedIn();
            PollandSurveyActivity list = openPolls(main);
            row(list, "Campus life survey").performClick();
            ShadowActivity shadow = shadowOf(list);
            AppDriver.waitUntil("the survey", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            // The list screen opens the survey for a result with request code 3321, unlike the
            // scanner's 88 and 99.
            assertEquals(3321, started.requestCode);
            PollandSurveyDetailActivity survey = Robolectric.buildActivity(PollandSurveyDetailActivity.class, started.intent).setup().get();
            assertEquals("Campus life survey", ((TextView) survey.findViewById(R.id.tv_title_poll_survey)).getText().toString());

            // The detail page's button starts the question pages. Each later page is reached by
            // the previous page's next button, in the order choice, radio, star, comment.
            page(survey, "PollSurveyDetailFragment").findViewById(R.id.btn_poll_detail).performClick();
            // 1: choice
            View choice = page(survey, "PollSurveyMultiChooseFragment");
            // Taps the second choice (index 1) of the multiple-choice question.
            rowOf(choice.findViewById(R.id.rc_poll_quiz), 1).findViewById(R.id.ll_choice).performClick();
            choice.findViewById(R.id.btn_next).performClick();
            // 2: radio
            View radio = page(survey, "PollSurveyRadioFragment");
            rowOf(radio.findViewById(R.id.rc_radio), 0).findViewById(R.id.rb_choice).performClick();
            radio.findViewById(R.id.btn_next_radio).performClick();
            // 3: star rating
            View star = page(survey, "PollSurveyStarPointFragment");
            ((ScaleRatingBar) star.findViewById(R.id.rb_star)).setRating(4f);
            star.findViewById(R.id.btn_next_star).performClick();
            // 4: comment, then submit
            View comment = page(survey, "PollSurveyCommentFragment");
            ((EditText) comment.findViewById(R.id.et_comment)).setText("More benches");
            // On the last page the next button sends the answers, so the success dialog follows.
            comment.findViewById(R.id.btn_next_comment).performClick();
            assertEquals("Thank you", successDialogTitle(survey));

            // Reopening the list loads fresh data, so only the answered survey now shows the done
            // mark.
            PollandSurveyActivity again = openPolls(main);
            assertEquals(View.VISIBLE, row(again, "Campus life survey").findViewById(R.id.imv_poll_done).getVisibility());
            assertEquals(View.GONE, row(again, "Sports day poll").findViewById(R.id.imv_poll_done).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aSurveyOpensFromItsQrCodeAndFromAPush() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            surveysOpen(backend);
            UniversityMainActivity main = signedIn();
            ScanQrcodeActivity scan = scanner(main);
            // The UNI_PSV type sends the scanner to the survey screen. The first line becomes the
            // keyReg extra, with request code 99.
            scan.handleResult(new Result("SV-CAMPUS\nUNI_PSV", null, null, BarcodeFormat.QR_CODE));
            ShadowActivity shadow = shadowOf(scan);
            AppDriver.waitUntil("the survey screen", 15000, () -> shadow.peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(99, started.requestCode);
            assertEquals("SV-CAMPUS", started.intent.getStringExtra("keyReg"));
            PollandSurveyDetailActivity fromQr = Robolectric.buildActivity(PollandSurveyDetailActivity.class, started.intent).setup().get();
            assertEquals("Campus life survey", ((TextView) fromQr.findViewById(R.id.tv_title_poll_survey)).getText().toString());
            assertTrue(page(fromQr, "PollSurveyDetailFragment").findViewById(R.id.btn_poll_detail).isEnabled());

            // UniversityFirebaseMessagingService, a push with a "poll" entry
            Intent push = new Intent(main, PollandSurveyDetailActivity.class);
            // Builds the intent the way a push with a "poll" entry would, giving the poll id as
            // JSON, the POLL action code and new-task flags.
            push.putExtra("poll", "{\"pollId\":702}");
            push.putExtra("actionCode", "POLL");
            push.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PollandSurveyDetailActivity fromPush = Robolectric.buildActivity(PollandSurveyDetailActivity.class, push).setup().get();
            TextView title = fromPush.findViewById(R.id.tv_title_poll_survey);
            // The title of the pushed poll arrives only after the poll is fetched by id, so the
            // test waits for the text instead of reading it at once.
            AppDriver.waitUntil("the pushed poll", 15000, () -> "Sports day poll".equals(title.getText().toString()));
            assertTrue(page(fromPush, "PollSurveyDetailFragment").findViewById(R.id.btn_poll_detail).isEnabled());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aClassCheckInQrChecksTheStudentInOnce() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            ScanQrcodeActivity scan = scanner(main);
            // The UNI_CHK type checks the student in with no form, answering with a
            // MaterialDialog.
            scan.handleResult(new Result("CS-101-1\nUNI_CHK", null, null, BarcodeFormat.QR_CODE));
            MaterialDialog done = waitForDialog("the check-in answer");
            assertEquals("Checked in", done.getTitleView().getText().toString());
            // Confirming the success dialog finishes the scanner.
            done.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(scan.isFinishing());

            ScanQrcodeActivity again = scanner(main);
            again.handleResult(new Result("CS-101-1\nUNI_CHK", null, null, BarcodeFormat.QR_CODE));
            // The first dialog is still the latest one until the second answer appears, so the
            // wait also requires a different dialog object.
            AppDriver.waitUntil("the second answer", 15000, () -> ShadowDialog.getLatestDialog() != done
                    && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            assertEquals("Already checked in", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            // For a repeat check-in the scanner stays open, unlike the first time.
            assertFalse(again.isFinishing());
        } finally {
            backend.stop();
        }
    }

    /**
     * Scans an event with the UNI_ERT type, waits for the registration form fragment, fills its
     * four fields, submits, and returns the header of the answer dialog. A first and a repeat
     * registration share the same answer tag and differ only in that header.
     */
    private static String registerFor(ScanQrcodeActivity scan, String event) {
        scan.handleResult(new Result(event + "\nUNI_ERT", null, null, BarcodeFormat.QR_CODE));
        AppDriver.waitUntil("the registration form", 15000,
                () -> scan.getSupportFragmentManager().findFragmentByTag("createDialogScannerRegistation") != null);
        // Lets the form fragment create its view before the fields are filled.
        ShadowLooper.idleMainLooper();
        Fragment form = scan.getSupportFragmentManager().findFragmentByTag("createDialogScannerRegistation");
        assertEquals("Open house", form.getArguments().getString("title"));
        View view = form.getView();
        ((EditText) view.findViewById(R.id.ed_name_registration)).setText("Somchai");
        ((EditText) view.findViewById(R.id.ed_surname_registration)).setText("Jaidee");
        ((EditText) view.findViewById(R.id.ed_email_registration)).setText("somchai@example.org");
        ((EditText) view.findViewById(R.id.ed_phone_registration)).setText("0812345678");
        view.findViewById(R.id.btn_submit_registration).performClick();
        AppDriver.waitUntil("the registration answer", 15000,
                () -> scan.getSupportFragmentManager().findFragmentByTag("createDialogScannerRegistationSuccess") != null);
        return scan.getSupportFragmentManager().findFragmentByTag("createDialogScannerRegistationSuccess").getArguments().getString("titleHeader");
    }

    @Test
    public void anEventQrRegistersTheStudentThroughItsFormOnce() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = signedIn();
            // Two fresh scanners on the same backend: the first registration succeeds and the
            // second is reported as already registered.
            assertEquals("Registered", registerFor(scanner(main), "EV-OPENHOUSE"));
            assertEquals("Already registered", registerFor(scanner(main), "EV-OPENHOUSE"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aLinkOpensInTheBrowser() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            ScanQrcodeActivity scan = scanner(signedIn());
            scan.handleResult(new Result("https://example.org/welcome", null, null, BarcodeFormat.QR_CODE));
            // There is no wait here, because the browser intent is expected to be recorded by the
            // time handleResult returns.
            Intent link = shadowOf(scan).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://example.org/welcome", link.getDataString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Only openMainScreen is called, with no logIn, so the scan happens as a guest.
     */
    @Test
    public void aGuestScanningACheckInLinkIsSentToTheLoginScreen() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            ScanQrcodeActivity scan = scanner(LoginLogoutTest.openMainScreen());
            scan.handleResult(new Result("https://example.org/checkin?type=CHK_IN", null, null, BarcodeFormat.QR_CODE));
            // A check-in link scanned by a guest starts the login chooser instead of the browser.
            assertEquals(UniversitySelectedLoginActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
