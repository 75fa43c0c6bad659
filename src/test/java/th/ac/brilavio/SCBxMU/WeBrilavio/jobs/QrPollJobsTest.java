package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import backend.BackendServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity.PollVoteActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.CardProfileFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Student card (home tile 1) and the QR scanner's quick poll (home scan tile, then PollVoteActivity). */
@RunWith(RobolectricTestRunner.class)
public class QrPollJobsTest {

    private static UniversityMainActivity signedIn() throws Exception {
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
            // MyProfileOpenAction
            Intent intent = new Intent(main, UniversityQRActivity.class);
            intent.putExtra("isMyProfile", true);
            UniversityQRActivity qr = Robolectric.buildActivity(UniversityQRActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            Fragment host = qr.getSupportFragmentManager().findFragmentByTag("MainMyQRFragment");
            Fragment card = host.getChildFragmentManager().findFragmentByTag("CardProfileFragment");
            assertTrue(String.valueOf(card), card instanceof CardProfileFragment);
            assertNotNull(card.getView().findViewById(R.id.img_btn_qr));
        } finally {
            backend.stop();
        }
    }

    private static ScanQrcodeActivity scanner(UniversityMainActivity main) {
        // QrScanSelectHandler
        Intent intent = new Intent(main, ScanQrcodeActivity.class);
        intent.putExtra("ScanFromPage", 1);
        intent.putExtra("isScanFromMain", true);
        return Robolectric.buildActivity(ScanQrcodeActivity.class, intent).setup().get();
    }

    private static PollVoteActivity scanPoll(UniversityMainActivity main) {
        ScanQrcodeActivity scan = scanner(main);
        scan.handleResult(new Result("QP-LUNCH\nUNI_POLL", null, null, BarcodeFormat.QR_CODE));
        ShadowActivity shadow = shadowOf(scan);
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
}
