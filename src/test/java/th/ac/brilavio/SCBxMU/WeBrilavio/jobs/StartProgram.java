package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import backend.BackendServer;
import org.junit.Test;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (not a test): `mvn -B -q test -Dtest=StartProgram` runs the app from its
 * launcher under Robolectric with the backend stand-in running, follows the screens the app
 * opens by itself, and prints each screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        BackendServer backend = AppDriver.backend();
        try {
            Activity screen = AppDriver.launch();
            // Follows each screen the app opens by itself, and stops when none starts within 8
            // seconds.
            while (true) {
                print(screen);
                Intent next = AppDriver.waitForStart(screen, 8000);
                if (next == null) {
                    break;
                }
                // The next screen's class is loaded by the name in the intent; an unknown name
                // ends the run with an IllegalStateException.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            // A first run stops at the terms: accept them as the user would, then the home shows.
            if (!(screen instanceof UniversityMainActivity)) {
                print(FirstRunTermsTest.acceptFirstRun());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity screen) {
        // Gives pending loads 1.5 seconds, so the printed texts are the loaded ones.
        AppDriver.settle(1500);
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            for (String text : AppDriver.texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
    }
}
