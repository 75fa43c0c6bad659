/*
 * Robolectric tests drive the incident-report screens end to end against a local backend from
 * AppDriver.backend(), which each test stops in its finally block. openReport picks the home tile
 * whose id is 8, keeps it as the menu list in prefs, loads the report setting and starts
 * IncidentReportActivity with both as extras. addPhoto and chooseCategory then work the form
 * through its picker and category screens, and each child screen's result goes back to the form
 * with receiveResult. The Gallery provider reads the static photo path on every query, so a test
 * sets that path before registering the provider under the media store authority.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentCategoryActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentHistoryActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportDetailActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportMessageActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.UniversitySelectImageActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Incident report: report with photos from the gallery and the camera; follow my reports and the replies. */
@RunWith(RobolectricTestRunner.class)
public class IncidentReportTest {

    /** The device's photo gallery: the media store lists the photo files the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Path of the single photo the provider lists; it is read at query time, so it must be set
         * before the gallery screen queries.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so the resolver can hand it queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection, arguments and sort order are ignored; every query gets these
            // two columns, the file path and the bucket name.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // Exactly one row is returned, which is why the gallery test waits for a grid of one
            // child.
            cursor.addRow(new Object[] {photo, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG, whatever it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: insert gives no uri, and delete and update below report zero rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The home's report tile: its menu is kept with the home menus, the setting is loaded, the report screen opens. */
    static IncidentReportActivity openReport() throws Exception {
        // The device is prepared before any prefs or http singleton is read below.
        AppDriver.prepareDevice();
        Application app = RuntimeEnvironment.getApplication();
        UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();
        // The same device id, the "MU" and "001" arguments and a fresh timestamp go into both
        // backend calls.
        String deviceId = prefs.getAndroidId(app);
        UniversityHttpManager http = UniversityHttpManager.Companion.getInstance();
        Gson gson = new Gson();
        JsonObject tile = null;
        // blockingFirst waits for the backend's first emission; the tiles come back as plain
        // objects, so each goes through Gson to a JsonObject to read its id.
        for (Object t : http.getDirectMainApi().getTile(deviceId, "MU", "001", prefs.currentTimestamp(), prefs.getUserToken2())
                .blockingFirst().getData().getTile()) {
            JsonObject json = gson.toJsonTree(t).getAsJsonObject();
            // Each tile with id 8 overwrites tile, so the last match wins; with no match tile
            // stays null.
            if (json.get("id").getAsInt() == 8) {
                tile = json;
            }
        }
        MenuData menu = gson.fromJson(tile, MenuData.class);
        // Only this one tile is wrapped in a tile array and stored, so the stored home menu list
        // holds just the report menu.
        prefs.setListMenu("{\"tile\":[" + tile + "]}");
        IncidentReportSettingResponse setting = http.getReportApi()
                .getIncidentReportSetting(deviceId, "MU", "001", prefs.currentTimestamp(), prefs.getUserToken2()).blockingFirst();
        Intent intent = new Intent(app, IncidentReportActivity.class);
        intent.putExtra("incidentData", setting);
        intent.putExtra("menuData", menu);
        // setup runs the activity through create, start and resume and makes it visible.
        IncidentReportActivity report = Robolectric.buildActivity(IncidentReportActivity.class, intent).setup().get();
        // Idling runs work the activity posted to the main looper, so its views are filled before
        // the caller reads them.
        ShadowLooper.idleMainLooper();
        return report;
    }

    /**
     * Writes a width by height RGB JPEG into the app's external files directory and returns that
     * file, replacing any file of the same name.
     */
    static File photoFile(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Shifts bind after the arithmetic, so red is x*255/width, green is y*255/height
                // and blue is 0x40; with width 4096, x = 2048 gives red 2048*255/4096 = 127.
                image.setRGB(x, y, x * 255 / width << 16 | y * 255 / height << 8 | 0x40);
            }
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Taps the form's add-photo slot and picks "take a photo" (0) or "gallery" (1); returns the picker's start. */
    static ShadowActivity.IntentForResult addPhoto(IncidentReportActivity report, int source) {
        // Idling before the tap lets the strip lay out its children; the add slot is taken to be
        // the last child, after any photos already added.
        RecyclerView strip = report.findViewById(R.id.rc_list_image_incident);
        ShadowLooper.idleMainLooper();
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        // The source sheet is found by its fragment tag, so it must be shown by the time the
        // looper has idled after the tap.
        DialogFragment sheet = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("IncidentImageSource");
        RecyclerView items = sheet.getDialog().findViewById(R.id.rc_list_menu_action);
        // The source value is the row index in the sheet, so the order of its items decides which
        // picker opens.
        items.getChildAt(source).findViewById(R.id.tv_item_menu_name).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivityForResult takes the start off the queue, so the next call sees
        // only a later start.
        ShadowActivity.IntentForResult started = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(UniversitySelectImageActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Opens the category list from the form and picks the category at that row. */
    static void chooseCategory(IncidentReportActivity report, int row) {
        report.findViewById(R.id.tv_category_incident).performClick();
        ShadowActivity.IntentForResult categoryStart = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(IncidentCategoryActivity.class.getName(), categoryStart.intent.getComponent().getClassName());
        // The category screen is built from the very intent the form started, so it gets whatever
        // extras the form put there.
        IncidentCategoryActivity categories = Robolectric.buildActivity(IncidentCategoryActivity.class, categoryStart.intent).setup().get();
        RecyclerView rows = categories.findViewById(R.id.rc_incident_main);
        // The backend's setting is expected to offer exactly three categories.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(row).findViewById(R.id.tv_rc_incident_category).performClick();
        // The category screen's result intent goes back under the form's original start intent, as
        // if it had finished with RESULT_OK.
        shadowOf(report).receiveResult(categoryStart.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
    }

    static void waitForDialog(String title) {
        // Polls for up to 15000 ms until the latest dialog is a MaterialDialog whose title text
        // equals the given title exactly.
        AppDriver.waitUntil("the dialog " + title, 15000, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(title));
    }

    @Test
    public void aMemberReportsAnIncidentWithAGalleryPhotoAndACameraPhoto() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            // Realm data is cleared and the language set to English before signing in, so stored
            // data from other tests is gone and texts match the English strings asserted below.
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityPrefs.Companion.getInstance().setCodeLang("en");
            FirstRunTermsTest.signInStudent();
            Application app = RuntimeEnvironment.getApplication();
            // Granting these up front means the camera and storage paths run without asking for
            // permissions.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A 4096 by 3072 photo is written before the provider is registered, because the
            // provider returns this path on every query.
            Gallery.photo = photoFile("gallery.jpg", 4096, 3072).getAbsolutePath();
            // Registering under the media store authority makes the app's media store queries
            // reach Gallery.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
            // An activity with a DEFAULT-category filter for ACTION_IMAGE_CAPTURE lets the app
            // resolve its capture intent to a camera.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            captures.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, captures);

            IncidentReportActivity report = openReport();
            assertEquals("Report", ((TextView) report.findViewById(R.id.tv_toolbar_incident)).getText().toString());

            // The gallery: the photo is picked and comes back to the form.
            ShadowActivity.IntentForResult galleryStart = addPhoto(report, 1);
            // The gallery pick is started with request code 99; the camera start below uses 88.
            assertEquals(99, galleryStart.requestCode);
            UniversitySelectImageActivity gallery = Robolectric.buildActivity(UniversitySelectImageActivity.class, galleryStart.intent).setup().get();
            RecyclerView grid = gallery.findViewById(R.id.rc_item);
            // The grid fills asynchronously; one child matches the provider's single row.
            AppDriver.waitUntil("the gallery's photos", 10000, () -> grid.getChildCount() == 1);
            grid.getChildAt(0).performClick();
            shadowOf(gallery).clickMenuItem(R.id.item_menu_done);
            assertTrue(gallery.isFinishing());
            // Without handing back the result the form would never learn of the picked photo.
            shadowOf(report).receiveResult(galleryStart.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

            // The camera: it writes the photo into the file the app gives it.
            ShadowActivity.IntentForResult cameraStart = addPhoto(report, 0);
            assertEquals(88, cameraStart.requestCode);
            UniversitySelectImageActivity cameraScreen = Robolectric.buildActivity(UniversitySelectImageActivity.class, cameraStart.intent).setup().get();
            assertEquals("Report", ((TextView) cameraScreen.findViewById(R.id.tv_toolbar_select_image)).getText().toString());
            // The camera screen starts the capture itself after it opens, so the test waits until
            // that start is queued.
            AppDriver.waitUntil("the camera to open", 10000, () -> shadowOf(cameraScreen).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult capture = shadowOf(cameraScreen).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            // EXTRA_OUTPUT carries the file uri the app expects the capture in; the test moves a
            // 1200 by 1600 photo to that path, as a camera would.
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File shot = photoFile("shot.jpg", 1200, 1600);
            // renameTo returns false when the move fails, which would leave the output file empty,
            // so the move is asserted.
            assertTrue(shot.renameTo(new File(output.getPath())));
            // The result intent is empty because the photo is already in the output file.
            shadowOf(cameraScreen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
            shadowOf(cameraScreen).clickMenuItem(R.id.item_menu_use);
            shadowOf(report).receiveResult(cameraStart.intent, Activity.RESULT_OK, shadowOf(cameraScreen).getResultIntent());
            RecyclerView strip = report.findViewById(R.id.rc_list_image_incident);
            ShadowLooper.idleMainLooper();
            // Three items: the gallery photo, the camera photo and the add slot.
            assertEquals(3, strip.getAdapter().getItemCount());

            // Title and place given, no category yet: the form is stopped before anything is sent.
            ((EditText) report.findViewById(R.id.edt_title_incident)).setText("Water leak");
            ((EditText) report.findViewById(R.id.edt_location_incident)).setText("Library, ground floor");
            ((EditText) report.findViewById(R.id.edt_description_incident)).setText("Water drips from the ceiling.");
            ((EditText) report.findViewById(R.id.edt_phone_incident)).setText("0891112222");
            // No category is chosen yet, so this tap tests the form's check.
            report.findViewById(R.id.btn_submit_incident).performClick();
            ShadowLooper.idleMainLooper();
            // The dismissable dialog is shown and no ProgressBar fragment appears, so nothing was
            // sent.
            assertNotNull(report.getSupportFragmentManager().findFragmentByTag("createDismissableDialog"));
            assertNull(report.getSupportFragmentManager().findFragmentByTag("ProgressBar"));

            // The category, from the setting's list.
            chooseCategory(report, 0);
            // Row 0 of the setting's categories is "Buildings and facilities".
            assertEquals("Buildings and facilities", ((TextView) report.findViewById(R.id.tv_category_incident)).getText().toString());

            AppDriver.settle(600);
            report.findViewById(R.id.btn_submit_incident).performClick();
            waitForDialog("Report sent");

            // The server holds the report in my history, with both photos re-encoded as JPEG (the
            // gallery's 4096x3072 shrunk by 3 to about 1024 on the short side, the file itself rewritten).
            HttpURLConnection history = (HttpURLConnection) new URL("http://127.0.0.1:18765/api/v3/member/incidentReportHistory").openConnection();
            history.setRequestMethod("POST");
            history.setRequestProperty("Authorization", UniversityPrefs.Companion.getInstance().getUserToken2());
            // The first entry of incidentReports is taken to be the report just sent.
            JsonObject mine = new Gson().fromJson(new String(history.getInputStream().readAllBytes(), "UTF-8"), JsonObject.class)
                    .getAsJsonObject("data").getAsJsonArray("incidentReports").get(0).getAsJsonObject();
            assertEquals("Water leak", mine.get("title").getAsString());
            assertEquals("Buildings and facilities", mine.get("categoryNameEn").getAsString());
            assertEquals("0891112222", mine.get("contactNumber").getAsString());
            assertEquals(2, mine.getAsJsonArray("images").size());
            byte[] galleryPhoto = new URL(mine.getAsJsonArray("images").get(0).getAsString()).openStream().readAllBytes();
            BufferedImage sent = ImageIO.read(new java.io.ByteArrayInputStream(galleryPhoto));
            // Integer division by 3: 4096/3 = 1365 wide and 3072/3 = 1024 high.
            assertEquals(1365, sent.getWidth());
            assertEquals(1024, sent.getHeight());
            // The bytes served equal the gallery file as it is now on disk, so the app wrote the
            // re-encoded image back over the source file.
            assertTrue(java.util.Arrays.equals(galleryPhoto, java.nio.file.Files.readAllBytes(new File(Gallery.photo).toPath())));
            HttpURLConnection cameraPhoto = (HttpURLConnection) new URL(mine.getAsJsonArray("images").get(1).getAsString()).openConnection();
            // Only the content type of the camera photo is checked, not its size.
            assertEquals("image/jpeg", cameraPhoto.getContentType());
        } finally {
            // The backend is stopped even when an assertion fails, so the next test can start its
            // own.
            backend.stop();
        }
    }

    @Test
    public void aMemberFollowsMyReportsAndReadsTheReplies() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            UniversityPrefs.Companion.getInstance().setCodeLang("en");
            FirstRunTermsTest.signInStudent();
            IncidentReportActivity report = openReport();
            View history = report.findViewById(R.id.tv_toolbar_right_incident);
            // A signed-in member sees the history item in the toolbar.
            assertEquals(View.VISIBLE, history.getVisibility());
            history.performClick();

            IncidentHistoryActivity list = AppDriver.follow(report, IncidentHistoryActivity.class);
            RecyclerView reports = list.findViewById(R.id.rv_report_history);
            // The list loads asynchronously; the test waits for two rows with "Overflowing bins"
            // as the first.
            AppDriver.waitUntil("my reports", 5000, () -> reports.getChildCount() == 2
                    && "Overflowing bins".equals(AppDriver.texts(reports.getChildAt(0)).get(0)));
            List<String> newest = AppDriver.texts(reports.getChildAt(0));
            assertEquals("Overflowing bins", newest.get(0));
            // The third text of a row holds its status.
            assertEquals("Pending", newest.get(2));
            assertEquals("Broken light in the stairwell", AppDriver.texts(reports.getChildAt(1)).get(0));
            // The arrow of the second row opens that report's detail.
            reports.getChildAt(1).findViewById(R.id.imv_report_history_arrow).performClick();

            IncidentReportDetailActivity detail = AppDriver.follow(list, IncidentReportDetailActivity.class);
            assertEquals("Science building, 2nd floor", ((TextView) detail.findViewById(R.id.edt_location_incident_detail)).getText().toString());
            assertEquals("Buildings and facilities", ((TextView) detail.findViewById(R.id.edt_category_incident_detail)).getText().toString());
            assertEquals("Processing", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
            View replies = detail.findViewById(R.id.tv_toolbar_right_incident_detail);
            // The replies item is enabled for this report.
            assertTrue(replies.isEnabled());
            replies.performClick();

            IncidentReportMessageActivity thread = AppDriver.follow(detail, IncidentReportMessageActivity.class);
            RecyclerView messages = thread.findViewById(R.id.rv_report_history_messenger);
            // Both replies are awaited in order before reading them.
            AppDriver.waitUntil("the replies", 5000, () -> messages.getChildCount() == 2
                    && "Thank you, the maintenance team has been told.".equals(AppDriver.texts(messages.getChildAt(0)).get(0)));
            assertEquals("Thank you, the maintenance team has been told.", AppDriver.texts(messages.getChildAt(0)).get(0));
            assertEquals("A new lamp is ordered and will be fitted this week.", AppDriver.texts(messages.getChildAt(1)).get(0));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aVisitorReportGoesToTheVisitorRouteAndHasNoHistory() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityRealmUtils.Companion.getInstance().clearAllData();
            // clearUserData leaves no signed-in user, so the screens run as a visitor.
            UniversityPrefs.Companion.clearUserData();
            UniversityPrefs.Companion.getInstance().setCodeLang("en");
            IncidentReportActivity report = openReport();
            // Visitors get no history item in the toolbar.
            assertEquals(View.GONE, report.findViewById(R.id.tv_toolbar_right_incident).getVisibility());
            ((EditText) report.findViewById(R.id.edt_title_incident)).setText("Slippery floor");
            ((EditText) report.findViewById(R.id.edt_location_incident)).setText("Gym entrance");
            // Only title, place and category are filled; with no description or phone the report
            // still has to go through.
            chooseCategory(report, 1);
            AppDriver.settle(600);
            report.findViewById(R.id.btn_submit_incident).performClick();
            // Sent to the member route without a sign-in, the report would be refused (40100).
            waitForDialog("Report sent");
        } finally {
            backend.stop();
        }
    }
}
