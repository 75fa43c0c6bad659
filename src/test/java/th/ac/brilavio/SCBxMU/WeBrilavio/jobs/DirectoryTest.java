/*
 * Robolectric tests that drive the directory screen against a local backend. Each test starts the
 * backend through AppDriver, then opens the main screen after clearing the Realm store and signs
 * in the seed student. It then launches UniversityDirectoryActivity and taps through its lists.
 * The helpers follow one pattern: wait until a RecyclerView's adapter holds an exact row count,
 * lay the list out so its rows exist as child views, then tap a row by its visible text and idle
 * the main looper so the click's work runs. Started intents are read from the activity's shadow,
 * and each test stops the backend in finally, whether or not its assertions pass.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils;

/** Job: the staff and phone directory, opened from the home tile for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    /** The main screen (which keeps the server's tiles), then the seed student's session. */
    static UniversityMainActivity openMainAsMember() throws Exception {
        // Clearing comes first, so whatever clearAllData removes is gone before the main screen
        // loads; sign-in then happens with that screen already open.
        UniversityRealmUtils.Companion.getInstance().clearAllData();
        UniversityMainActivity main = LoginLogoutTest.openMainScreen();
        FirstRunTermsTest.signInStudent();
        return main;
    }

    /** The home tile of this id, as the home screen keeps it. */
    static MenuData tile(int id) {
        // The stored schema string is parsed afresh on each call, so the tiles reflect whatever
        // the home screen last saved in prefs.
        MainMenuResponse menus = new Gson().fromJson(UniversityPrefs.Companion.getInstance().getMainMenuSchema(), MainMenuResponse.class);
        for (MenuData menu : menus.getData().getMenus()) {
            if (menu.getId() == id) {
                return menu;
            }
        }
        // A missing id fails the test here instead of handing a null tile to the caller.
        throw new AssertionError("no tile " + id);
    }

    /** Waits for a list of this many rows, lays it out and returns it. */
    static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly: a list that settles at 12 rows never satisfies a wait for
        // 10 unless the check runs while it holds 10.
        AppDriver.waitUntil("a list of " + rows, 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Measuring and laying out into a 600 by 4000 box makes the RecyclerView create child
        // views for its rows; tapRow and AppDriver.texts read only those children, so rows past
        // that height are not seen.
        list.measure(0, 0);
        list.layout(0, 0, 600, 4000);
        return list;
    }

    /** Taps the row showing this text. */
    static void tapRow(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must fall inside the area given by
        // list().
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Idling runs the work the click posted, such as a fragment switch or a new list,
                // before the caller goes on.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The failure message carries every text in the list, which shows what was there instead.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    private static String text(Activity screen, int id) {
        // The ed_ detail fields are read through the same cast, which works because EditText
        // extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the call dialog's button (call, or open website). */
    private static Intent confirm(Activity screen) {
        // Idling first lets the dialog opened by the preceding click appear before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.btn_emergency_call).performClick();
        ShadowLooper.idleMainLooper();
        // The shadow hands back the next started intent and drops it from its queue, so a later
        // call sees the one after it, or null if nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start and resume, which is what lets the type
     * list load before list() waits on it.
     */
    private static UniversityDirectoryActivity openDirectory(UniversityMainActivity main) {
        // As OpenDirectoryAction: no extras.
        return Robolectric.buildActivity(UniversityDirectoryActivity.class, new Intent(main, UniversityDirectoryActivity.class)).setup().get();
    }

    @Test
    public void aUnitsWebsiteCallAndEmailFromItsDetail() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityDirectoryActivity directory = openDirectory(openMainAsMember());
            // The directory opens on exactly four types, read below in their on-screen order.
            RecyclerView types = list(directory, R.id.rl_list_directory, 4);
            assertEquals("Directory", text(directory, R.id.tv_app_bar_name));
            assertEquals("[Staff, Faculties, Units, Emergency numbers]", AppDriver.texts(types).toString());

            tapRow(types, "Units");
            assertEquals("Units", text(directory, R.id.tv_app_bar_name));
            // Units has two rows; tapping one swaps in its detail view, whose fields are read by
            // id.
            tapRow(list(directory, R.id.rc_list_faculty, 2), "Central Library");
            assertEquals("02-555-4000", text(directory, R.id.ed_faculty_tel));
            assertEquals("library@brilavio.ac.th", text(directory, R.id.ed_faculty_email));

            // The website button goes through the same confirm dialog as calling, and the started
            // intent carries the unit's site and the current section title.
            directory.findViewById(R.id.imv_web_directory).performClick();
            Intent web = confirm(directory);
            assertEquals(UniversityNewWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://library.brilavio.ac.th", web.getStringExtra("University_URL"));
            assertEquals("Units", web.getStringExtra("menu_title"));

            // CALL_PHONE is granted before the tap; with it in place the test expects a direct
            // ACTION_CALL intent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            directory.findViewById(R.id.imv_call_directory).performClick();
            Intent call = confirm(directory);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The shown number 02-555-4000 is dialled as tel:025554000, with its dashes removed.
            assertEquals("tel:025554000", call.getDataString());

            directory.findViewById(R.id.imv_email_directory).performClick();
            // Email opens no dialog: the tap at once starts a chooser wrapping the mail intent,
            // whose EXTRA_EMAIL holds the unit's address.
            Intent chooser = shadowOf(directory).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("library@brilavio.ac.th", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peopleSearchByNameThenAPersonsCallAndANameWithNoMatch() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityDirectoryActivity directory = openDirectory(openMainAsMember());
            tapRow(list(directory, R.id.rl_list_directory, 4), "Staff");
            SearchView search = directory.findViewById(R.id.search_text_people_input);
            // Passing true submits the query, as pressing search would.
            search.setQuery("somchai", true);
            tapRow(list(directory, R.id.rl_list_people, 1), "Somchai Meesuk");
            // A person with two numbers shows both in one field, joined by " ,".
            assertEquals("02-555-1009 ,081-234-5678", text(directory, R.id.edt_person_phone));

            // Two numbers: the user picks one in the dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            directory.findViewById(R.id.imv_call_directory).performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView numbers = dialog.findViewById(R.id.rc_dialog_multi_call);
            numbers.measure(0, 0);
            numbers.layout(0, 0, 600, 1000);
            // Child 1 is the second number, 081-234-5678, so the call goes to tel:0812345678.
            numbers.getChildAt(1).findViewById(R.id.rb_radio).performClick();
            dialog.findViewById(R.id.btn_multi_call_call).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("tel:0812345678", shadowOf(directory).getNextStartedActivity().getDataString());

            // Back returns from the person's detail to the search, so the same SearchView
            // reference can take the next query.
            directory.onBackPressed();
            ShadowLooper.idleMainLooper();
            search.setQuery("nobody", true);
            View notFound = directory.findViewById(R.id.tv_error_not_found);
            AppDriver.waitUntil("the not-found notice", 10000, () -> notFound.getVisibility() == View.VISIBLE);
            // Any state but VISIBLE passes, so the list may be either gone or invisible.
            assertTrue(directory.findViewById(R.id.rl_list_people).getVisibility() != View.VISIBLE);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peopleSearchLoadsTheNextPageAtTheListsEnd() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityDirectoryActivity directory = openDirectory(openMainAsMember());
            tapRow(list(directory, R.id.rl_list_directory, 4), "Staff");
            ((SearchView) directory.findViewById(R.id.search_text_people_input)).setQuery("a", true);
            // Ten of the twelve staff come first; the list's end asks for the rest.
            RecyclerView people = list(directory, R.id.rl_list_people, 10);
            // The first ten rows fit inside the 4000-high layout, so the list's end is already on
            // screen; this second wait holds until the remaining two arrive.
            list(directory, R.id.rl_list_people, 12);
            // At the end again, nothing more is asked for.
            AppDriver.settle(500);
            // After settling, the count is still 12, so reaching the end once more asked for no
            // further page.
            assertEquals(12, people.getAdapter().getItemCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void emergencyNumbersOfTheCampusFilteredByNameAndDialled() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityDirectoryActivity directory = openDirectory(openMainAsMember());
            tapRow(list(directory, R.id.rl_list_directory, 4), "Emergency numbers");
            // The other campus's number is not listed.
            list(directory, R.id.rc_list_emergency, 2);
            ((SearchView) directory.findViewById(R.id.search_text_emer_input)).setQuery("security", false);
            // The query is not submitted here; the list filters as the text changes, leaving one
            // of the two numbers.
            RecyclerView found = list(directory, R.id.rc_list_emergency, 1);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            // Tapping an emergency row opens the same confirm dialog, whose button dials the
            // number.
            tapRow(found, "Campus Security");
            assertEquals("tel:1191", confirm(directory).getDataString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void facultiesFilteredByName() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            UniversityDirectoryActivity directory = openDirectory(openMainAsMember());
            tapRow(list(directory, R.id.rl_list_directory, 4), "Faculties");
            list(directory, R.id.rc_list_faculty, 2);
            SearchView search = directory.findViewById(R.id.search_text_faculity_input);
            // An upper-case query still matches "Faculty of Engineering", so the faculty filter
            // ignores case.
            search.setQuery("ENGINEERING", false);
            RecyclerView found = list(directory, R.id.rc_list_faculty, 1);
            assertTrue(AppDriver.texts(found).contains("Faculty of Engineering"));
            search.setQuery("nothing like it", false);
            // The not-found notice is looked up inside the fragment tagged
            // "DirectoryFacultyFragment", not through the activity's own views.
            View notFound = directory.getSupportFragmentManager().findFragmentByTag("DirectoryFacultyFragment").getView()
                    .findViewById(R.id.tv_not_found_data);
            AppDriver.waitUntil("the not-found notice", 10000, () -> notFound.getVisibility() == View.VISIBLE);
        } finally {
            // Stopping in finally runs even when a wait times out or an assertion fails above.
            backend.stop();
        }
    }
}
