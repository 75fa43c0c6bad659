/*
 * Exercises the HTTP manager's error path from a real call to what the user sees: the profile
 * inquiry is sent to a local backend, and the throwable it fails with is handed to handleError on
 * a plain BaseActivity host. Three cases are covered. An ended-session answer shows the session
 * dialog, and its positive button logs out. Another error code shows nothing. With no network the
 * call fails early, and the no-internet dialog fragment appears. A fresh backend is started before
 * each test and stopped after it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import backend.BackendServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.R;
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity;
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException;
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException;
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs;

@RunWith(RobolectricTestRunner.class)
public class UniversityHttpManagerTest {

    /** A plain screen on the app's base activity, to show the error dialogs on. */
    public static class HostActivity extends BaseActivity {
    }

    /**
     * Started before and stopped after every test, so no test sees a server left over from
     * another.
     */
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the inquiry synchronously with blockingFirst, so the stream's error surfaces as an
     * exception on the test thread and is returned for the checks.
     */
    private Throwable profileCallError(String token) {
        try {
            UniversityHttpManager.Companion.getInstance().getLoginApi()
                    .inquiryMyProfile(token, "device", "MU", "001", "2024-01-01T00:00:00Z")
                    .blockingFirst();
        } catch (Throwable e) {
            return e;
        }
        // Reached only if the call succeeded; the return after fail just satisfies the method's
        // return type.
        fail("the call was expected to fail");
        return null;
    }

    @Test
    public void endedSessionAnswerLogsOutThroughTheSessionDialog() {
        UniversityPrefs prefs = UniversityPrefs.Companion.getInstance();
        // The token and login flag are set first so the logout triggered later has state to clear;
        // the token is the same one sent in the call.
        prefs.setUserToken("Bearer ended-session");
        prefs.setLoginFlag(true);

        Throwable error = profileCallError("Bearer ended-session");
        assertTrue(error instanceof ResponseErrorException);
        assertTrue(((ResponseErrorException) error).isResultCode42202());

        // The error already exists before the activity is built, so what handleError shows depends
        // only on the throwable and the host passed in.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UniversityHttpManager.Companion.handleError(error, activity, true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.session_login_title), dialog.getTitleView().getText().toString());

        // The positive button runs the logout: the token becomes empty, the login flag false, and
        // the host finishes with result code 8392.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("", prefs.getUserToken());
        assertFalse(prefs.getLoginFlag());
        assertTrue(activity.isFinishing());
        assertEquals(8392, shadowOf(activity).getResultCode());
    }

    @Test
    public void otherErrorAnswersShowNoDialog() {
        // An empty token draws result code 40100 instead, for which handleError shows no dialog
        // and leaves the host running.
        Throwable error = profileCallError("");
        assertTrue(error instanceof ResponseErrorException);
        assertEquals("40100", ((ResponseErrorException) error).getResponse().getResultCode());

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UniversityHttpManager.Companion.handleError(error, activity, true);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheCallFailsAndTheNoInternetDialogShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline, so the call fails with an
        // ApiException rather than a ResponseErrorException.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Throwable error = profileCallError("");
        assertTrue(error instanceof ApiException);

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UniversityHttpManager.Companion.handleError(error, activity, false);
        // The no-internet dialog is a fragment added through a transaction, so the main looper
        // must run before it can be found by its tag.
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("createDismissableDialog");
        assertTrue(shown instanceof MultiPurposeDialog);
        // The fragment's view exists only once that transaction has run, which is why the looper
        // was idled first.
        TextView message = shown.getView().findViewById(R.id.tv_error_des);
        assertEquals(activity.getString(R.string.common_string_no_internet), message.getText().toString());
    }
}
