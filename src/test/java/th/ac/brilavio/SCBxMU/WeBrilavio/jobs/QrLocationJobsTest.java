/*
 * Robolectric tests that put the simulated device at a fixed GPS position and check that the
 * position reaches the server-driven QR flows. deviceAt grants both location permissions, turns on
 * location and the GPS provider on the shadow LocationManager, and pushes one fix. Each test signs
 * in through QrPollJobsTest.signedIn, sets the static PlayServicesLocationShadows.connects flag,
 * calls deviceAt, and only then opens the screen under test. The first test reads the generated QR
 * image URL and the barcode page. The second feeds an event check-in scan and walks its two dialog
 * fragments. Both tests reset the shared flag and stop the backend in finally so that later tests
 * start from the same state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import backend.BackendServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.BarcodeFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.pager.QrCodeResponsePagerAdapter;

/** My QR code and barcode (home tile MyQrSelectHandler) and the event check-in QR, which send where the student is. */
@RunWith(RobolectricTestRunner.class)
public class QrLocationJobsTest {

    /**
     * Shared with QrPollJobsTest. It must run before the screen that reads the position is built,
     * because the fix is only pushed once and nothing here updates it later.
     */
    static void deviceAt(double latitude, double longitude) {
        // The permissions are granted on the shadow application, so any runtime permission check
        // made by the app code passes without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        // Both the global location switch and the GPS provider are enabled, because the fix below
        // is tagged as coming from GPS.
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Records the fix as the latest GPS location on the shadow manager and delivers it to any
        // listeners registered at that moment.
        shadow.simulateLocation(fix);
    }

    @Test
    public void myQrCodeAndBarcodeAreMadeForWhereTheStudentIs() throws Exception {
        BackendServer backend = AppDriver.backend();
        org.robolectric.android.controller.ActivityController<ScanQrcodeAndBarcodeActivity> myQr = null;
        try {
            UniversityMainActivity main = QrPollJobsTest.signedIn();
            // The flag is static and shared, so it is turned on before the activity exists and
            // turned off again in finally.
            PlayServicesLocationShadows.connects = true;
            // These exact digits come back in the URL asserted below, so changing them means
            // changing the expected query string as well.
            deviceAt(13.7946, 100.3234);
            myQr = Robolectric.buildActivity(ScanQrcodeAndBarcodeActivity.class,
                    new Intent(main, ScanQrcodeAndBarcodeActivity.class)).setup();
            ScanQrcodeAndBarcodeActivity qr = myQr.get();
            ViewPager pager = qr.findViewById(R.id.vp_qr);
            // The adapter type changes only once the QR response has been set on the pager, so the
            // test waits up to 15000 ms for that switch instead of for a fixed delay.
            AppDriver.waitUntil("my QR code", 15000, () -> pager.getAdapter() instanceof QrCodeResponsePagerAdapter);
            String url = ((QrCodeResponsePagerAdapter) pager.getAdapter()).qrCodeResponse.getData().getQrCodeImageUrl();
            // Passing the URL as the failure message shows the real value when the coordinates are
            // missing or formatted differently.
            assertTrue(url, url.contains("qr-6301001.png?lat=13.7946&lng=100.3234"));
            // Lets the pager attach its page fragments, so the fragment scan below can find the
            // barcode page.
            ShadowLooper.idleMainLooper();
            android.support.v4.app.Fragment barcode = null;
            // Scans every attached fragment and keeps the last BarcodeFragment it sees, or null if
            // none is attached.
            for (android.support.v4.app.Fragment f : qr.getSupportFragmentManager().getFragments()) {
                if (f instanceof BarcodeFragment) {
                    barcode = f;
                }
            }
            assertNotNull("no barcode page", barcode);
            // A non-null drawable shows that the barcode image was actually rendered into the
            // view, not merely that the page exists.
            assertNotNull(((ImageView) barcode.getView().findViewById(R.id.imv_my_barcode)).getDrawable());
        } finally {
            // Its QR refreshes itself when the countdown ends, for as long as the screen lives.
            if (myQr != null) {
                myQr.pause().stop().destroy();
            }
            PlayServicesLocationShadows.connects = false;
            backend.stop();
        }
    }

    @Test
    public void anEventCheckInQrChecksTheStudentInWhereTheyAre() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityMainActivity main = QrPollJobsTest.signedIn();
            PlayServicesLocationShadows.connects = true;
            deviceAt(13.7946, 100.3234);
            ScanQrcodeActivity scan = QrPollJobsTest.scanner(main);
            // The scanned text holds an event key on the first line and a type on the second. The
            // raw bytes and result points are null because the screen is driven directly rather
            // than through the camera.
            scan.handleResult(new Result("EV-OPENHOUSE\nUNI_ERT_CHK", null, null, BarcodeFormat.QR_CODE));
            AppDriver.waitUntil("the check-in dialog", 15000,
                    () -> scan.getSupportFragmentManager().findFragmentByTag("createDialogEventCheckInSubmit") != null);
            // Runs the dialog's pending work so that its view exists before the submit button is
            // clicked.
            ShadowLooper.idleMainLooper();
            Fragment checkIn = scan.getSupportFragmentManager().findFragmentByTag("createDialogEventCheckInSubmit");
            // The dialog receives the event's details as fragment arguments, so the test checks
            // those values rather than text on screen.
            assertEquals("Open house", checkIn.getArguments().getString("title"));
            assertEquals("Main hall", checkIn.getArguments().getString("placeName"));
            checkIn.getView().findViewById(R.id.btn_submit_event_checkin).performClick();
            AppDriver.waitUntil("the check-in answer", 15000,
                    () -> scan.getSupportFragmentManager().findFragmentByTag("createDialogScannerRegistationSuccess") != null);
            // The success fragment is looked up by tag a second time because the wait above only
            // checks that it exists.
            assertEquals("You have checked in to Open house", scan.getSupportFragmentManager()
                    .findFragmentByTag("createDialogScannerRegistationSuccess").getArguments().getString("titleHeader"));
        } finally {
            PlayServicesLocationShadows.connects = false;
            backend.stop();
        }
    }
}
