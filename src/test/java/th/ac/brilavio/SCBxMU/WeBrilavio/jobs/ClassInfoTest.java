/*
 * Tests the class info module as a signed-in student: the year and semester list, a course's
 * detail with syllabus pages and instructors, the course search, and the transcript behind two
 * codes. Each test gets a backend in start(), retrying while its port is busy, clears Realm data
 * and forces English strings. After opening the class info screen, each test waits for the
 * registered courses, then drives taps and waits for the backend's answers. Results of screens
 * started for a result are passed back by hand with receiveResult. The MediaStoreProvider nested
 * class receives the saved transcript image so its bytes can be checked.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.ClassInfoProfessorActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.ClassInfoSearchCourseActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.transcript.SyllabusFragment;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/**
 * My class info (module/myclassinfo): nothing in the app starts UniversityClassInfoActivity, so it
 * is started with a plain intent, as Android would, after the home screen stored its tiles and the
 * student signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassInfoTest {

    /**
     * Created per test in start() and stopped in stop(), so every test gets its own backend.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = backendWhenFree();
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        // English is forced so the asserted English texts match whatever language was left by
        // earlier tests.
        UniversityPrefs.Companion.getInstance().setCodeLang("en");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The stand-in's port may be held for a while by another test run on this machine. */
    static BackendServer backendWhenFree() throws InterruptedException {
        // Retries once a second; the attempt with i equal to 180 rethrows, so it gives up after
        // 181 attempts, about three minutes.
        for (int i = 0; ; i++) {
            try {
                return AppDriver.backend();
            } catch (IllegalStateException e) {
                if (i == 180) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    private static UniversityClassInfoActivity openClassInfo() throws Exception {
        Activity main = LoginLogoutTest.openMainScreen();
        FirstRunTermsTest.signInStudent();
        UniversityClassInfoActivity info = Robolectric.buildActivity(UniversityClassInfoActivity.class,
                new Intent(main, UniversityClassInfoActivity.class)).setup().get();
        AppDriver.waitUntil("the registered courses", 15000,
                () -> AppDriver.texts(content(info)).contains("Academic year 2020"));
        AppDriver.settle(600);
        return info;
    }

    private static View content(Activity activity) {
        return activity.findViewById(R.id.content_container);
    }

    private static void showDetail(UniversityClassInfoActivity info, String code) {
        AppDriver.waitUntil("the course detail", 15000,
                () -> code.equals(((TextView) info.findViewById(R.id.tv_course_subjectId)).getText().toString()));
        // Runs pending animations so the detail's views settle before they are read.
        AppDriver.animate(info, 100);
    }

    @Test
    public void myClassesBySemesterOpenADetailItsSyllabusAndAnInstructor() throws Exception {
        UniversityClassInfoActivity info = openClassInfo();
        assertEquals("Calendar", ((TextView) info.findViewById(R.id.tv_class_info)).getText().toString());

        // The first year opens: its semesters, their courses and the year's credit total.
        RecyclerView years = info.findViewById(R.id.rc_class_info_year);
        years.getChildAt(0).performClick();
        // The expand animation must run before the year's semester rows are laid out and readable.
        AppDriver.animate(info, 100);
        List<String> texts = AppDriver.texts(years.getChildAt(0));
        assertTrue(texts.toString(), texts.contains("Semester 1/2020"));
        assertTrue(texts.contains("Semester 2/2020"));
        assertTrue(texts.contains("Introduction to Programming"));
        assertTrue(texts.contains("SCCS102"));
        // The last text of the expanded year is its credit total, here 9.
        assertEquals("9", texts.get(texts.size() - 1));

        // A course opens its detail with its instructors.
        RecyclerView rows = years.getChildAt(0).findViewById(R.id.rc_semester_list);
        // Row 2 of the semester list is the course whose detail shows SCCS101.
        rows.getChildAt(2).performClick();
        // A tap on the course overview before the backend's answer is processed is ignored.
        info.getSupportFragmentManager().executePendingTransactions();
        // This early tap must do nothing; otherwise the detail wait below and the later syllabus
        // tap would meet the syllabus instead.
        info.findViewById(R.id.ll_parent_coruse_overview).performClick();
        showDetail(info, "SCCS101");
        AppDriver.settle(600);
        assertEquals("Introduction to Programming", ((TextView) info.findViewById(R.id.tv_course_subjectNameEn)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.tv_course_credits)).getText().toString());
        RecyclerView instructors = info.findViewById(R.id.rc_instructor_list);
        assertEquals(2, instructors.getAdapter().getItemCount());

        // The syllabus pages: the left arrow starts off, the right one turns off on the last page.
        info.findViewById(R.id.ll_parent_coruse_overview).performClick();
        AppDriver.settle(200);
        // The syllabus replaces the detail in the same container, found by the container id.
        Fragment syllabus = info.getSupportFragmentManager().findFragmentById(R.id.content_container);
        assertTrue(syllabus instanceof SyllabusFragment);
        assertFalse(info.findViewById(R.id.imv_left_pic).isEnabled());
        info.findViewById(R.id.imv_right_pic).performClick();
        // After one right tap the page is 1 and the right arrow turns off, so the syllabus has two
        // pages.
        assertEquals(1, ((SyllabusFragment) syllabus).getCurrentPage());
        assertFalse(info.findViewById(R.id.imv_right_pic).isEnabled());
        assertTrue(info.findViewById(R.id.imv_left_pic).isEnabled());
        // Back returns to the detail, which is waited for again before the instructor list is
        // read.
        info.onBackPressed();
        showDetail(info, "SCCS101");
        AppDriver.settle(600);

        // An instructor opens the professor screen, with e-mail and call.
        instructors = info.findViewById(R.id.rc_instructor_list);
        instructors.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The instructor row starts the professor screen with request code 19.
        assertEquals(19, started.requestCode);
        // Turning the device recreates the professor screen, which still shows the instructor.
        ClassInfoProfessorActivity professor = Robolectric.buildActivity(ClassInfoProfessorActivity.class, started.intent).setup().recreate().get();
        assertEquals("Assoc. Prof. Dr. Pakorn Srisuk", ((TextView) professor.findViewById(R.id.tv_name_of_professor_value_en)).getText().toString().trim());
        assertEquals("pakorn.s@university.example", ((EditText) professor.findViewById(R.id.edt_professor_email)).getText().toString());
        professor.findViewById(R.id.imv_email_professor).performClick();
        Intent mail = shadowOf(professor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pakorn.s@university.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Granted before the tap, so the call goes through the confirmation dialog rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        professor.findViewById(R.id.imv_call_professor).performClick();
        AppDriver.settle(100);
        // The confirmation is the most recently added fragment, hence the last entry of
        // getFragments().
        View dialog = ((android.support.v4.app.DialogFragment) professor.getSupportFragmentManager().getFragments()
                .get(professor.getSupportFragmentManager().getFragments().size() - 1)).getView();
        dialog.findViewById(R.id.btn_emergency_call).performClick();
        AppDriver.settle(100);
        Intent call = shadowOf(professor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0812345678"), call.getData());
    }

    @Test
    public void searchReturnsThePickedCourseToTheClassInfoScreen() throws Exception {
        UniversityClassInfoActivity info = openClassInfo();
        info.findViewById(R.id.imv_classinfo_search).performClick();
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The search screen is started with request code 10; the same code is checked again after
        // back below.
        assertEquals(10, started.requestCode);
        ClassInfoSearchCourseActivity search = Robolectric.buildActivity(ClassInfoSearchCourseActivity.class, started.intent).setup().get();
        SearchView query = search.findViewById(R.id.search_text_input);
        RecyclerView list = search.findViewById(R.id.rc_search_classinfo_list);

        query.setQuery("no such course", true);
        // A query with no match shows the not-found view instead of the list.
        AppDriver.waitUntil("nothing found", 10000, () -> search.findViewById(R.id.ll_not_found).getVisibility() == View.VISIBLE);

        query.setQuery("calculus", true);
        // The wait requires a visible list with exactly one child containing SCMA101.
        AppDriver.waitUntil("the found course", 10000, () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1 && AppDriver.texts(list).contains("SCMA101"));
        AppDriver.animate(search, 100);
        assertTrue(AppDriver.texts(list).contains("SCMA101"));
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        // The picked course travels as a parcelable extra; its id is 502.
        assertEquals(502, ((AvailabeCourse) picked.getParcelableExtra("availabeCourse")).getId());

        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, picked);
        showDetail(info, "SCMA101");
        // Back from a searched course goes back to the search.
        info.onBackPressed();
        // Back from a course reached by search starts the search again with request 10 instead of
        // closing.
        assertEquals(10, shadowOf(info).getNextStartedActivityForResult().requestCode);

        // Leaving the search (result 11) shows the class info list again.
        ClassInfoSearchCourseActivity again = Robolectric.buildActivity(ClassInfoSearchCourseActivity.class, started.intent).setup().get();
        again.onBackPressed();
        // Back from the search returns result code 11 rather than RESULT_CANCELED.
        assertEquals(11, shadowOf(again).getResultCode());
        shadowOf(info).receiveResult(started.intent, 11, shadowOf(again).getResultIntent());
        AppDriver.settle(200);
        assertEquals(View.VISIBLE, info.findViewById(R.id.imv_classinfo_search).getVisibility());
        assertNotNull(info.findViewById(R.id.rc_class_info_year));
    }

    private static View transcriptDialog(UniversityClassInfoActivity info) {
        Fragment dialog = info.getSupportFragmentManager().findFragmentByTag("createTranscript2Factory");
        // Returns null once the dialog is dismissed, which the transcript wait uses as its signal.
        return dialog == null ? null : dialog.getView();
    }

    /** Types the two codes (the button comes back when a field changes) and verifies. */
    private static void verify(View dialog, String studentId, String citizenId) {
        ((EditText) dialog.findViewById(R.id.ed_student_id)).setText(studentId);
        ((EditText) dialog.findViewById(R.id.ed_birthday)).setText(citizenId);
        // The button only works after a field changes, so each call types both codes first.
        dialog.findViewById(R.id.btn_verify_2factory).performClick();
    }

    @Test
    public void transcriptBehindTwoCodesThenSavedAndShared() throws Exception {
        UniversityClassInfoActivity info = openClassInfo();
        info.findViewById(R.id.btn_my_transcript).performClick();
        AppDriver.settle(100);
        View dialog = transcriptDialog(info);
        TextView error = dialog.findViewById(R.id.tv_dialog_error);

        // A wrong code is refused: the error shows and the button waits for a change.
        verify(dialog, "6301001", "1100700000000");
        // The refusal arrives from the backend, so the error's visibility is polled.
        AppDriver.waitUntil("the refusal", 10000, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(info.getString(R.string.classinfo_my_transcript_incorrect), error.getText().toString());
        assertFalse(dialog.findViewById(R.id.btn_verify_2factory).isEnabled());

        // Four more wrong codes: the fifth try starts the block timer, which disables the dialog.
        for (int i = 0; i < 4; i++) {
            // A pause between tries, as the button waits for a change before it accepts another
            // tap.
            AppDriver.settle(600);
            verify(dialog, "6301001", "99999" + i);
            AppDriver.waitUntil("the refusal", 10000, () -> !dialog.findViewById(R.id.btn_verify_2factory).isEnabled());
        }
        // Both the stored flag and the banned message must show before the block counts as
        // started.
        AppDriver.waitUntil("the block", 5000, () -> !UniversityPrefs.Companion.getInstance().isTranscriptEnabled()
                && info.getString(R.string.classinfo_my_transcript_banned).equals(error.getText().toString()));
        assertFalse(dialog.findViewById(R.id.ed_student_id).isEnabled());
        // Resets the stored flag so the right codes below are accepted despite the block.
        UniversityPrefs.Companion.getInstance().setTranscriptEnabled(true);

        // The right codes show the transcript image and the save action.
        AppDriver.settle(600);
        verify(dialog, "6301001", "1100700000011");
        // Success dismisses the dialog and shows the transcript as a bitmap in its image view.
        AppDriver.waitUntil("the transcript", 15000, () -> transcriptDialog(info) == null
                && info.findViewById(R.id.ptv_my_transcript) != null
                && ((android.widget.ImageView) info.findViewById(R.id.ptv_my_transcript)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_classin_save).getVisibility());

        // Save and share: with the storage permission the image goes to the media store and the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under the media authority, so the screen's MediaStore insert
        // reaches MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Id 1 matches the URI that MediaStoreProvider.insert always returns.
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Bytes written to that URI are captured in stored, checked at the end for a non-empty
        // image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(image, stored);
        info.findViewById(R.id.tv_classin_save).performClick();
        AppDriver.settle(100);
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream is the inserted image's URI, not a file path.
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(stored.size() > 0);
    }

    /** The device's media store: an inserted image gets id 1; its bytes go to the stream registered for it. */
    public static class MediaStoreProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ignores the values and always answers id 1, the URI the test registered an output
            // stream for.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated for any update, so an update after the insert counts as
            // done.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No rows are kept, so every query gets null rather than a cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type, whatever it names.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is stored, so a delete always reports zero rows.
            return 0;
        }
    }
}
