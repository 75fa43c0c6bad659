package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.activity.SplashScreenActivity;

/**
 * Drives the app the way a user does: from the launcher, following each screen the app starts,
 * against the backend stand-in. Network answers arrive on other threads, so waits poll the main
 * looper.
 */
public final class AppDriver {

    /**
     * Not instantiable: every member is static.
     */
    private AppDriver() {
    }

    /** The device id every request sends; Robolectric's device has none. */
    public static void prepareDevice() {
        // Must run before any screen is set up, since the first requests already read ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    public static Activity launch() {
        prepareDevice();
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    public static Intent waitForStart(Activity activity, long millis) {
        // Deadline on wall time, because network answers come in on other threads. The looper is
        // idled before each check so that callbacks they posted get to run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Peek before taking, so the queue keeps the intent until one has arrived. On timeout
            // it returns null, and the caller decides whether that fails.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            pause();
        }
        return null;
    }

    /** Waits for the next screen, checks which one it is, and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // 15 s covers the splash and login round trips. A null intent fails here with the name of
        // the screen that opened nothing.
        Intent next = waitForStart(from, 15000);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lets the looper and the network run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            pause();
        }
    }

    /** Waits until the condition holds, or fails after the given time. */
    public static void waitUntil(String what, long millis, java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                // A condition that throws fails at once, with the label and the cause, rather than
                // being retried.
                if (condition.call()) {
                    return;
                }
                pause();
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        // Reached only when the condition never held. A millis of 0 or less fails without checking
        // it once.
        throw new AssertionError("timed out waiting: " + what);
    }

    /**
     * Runs the screen's animations (a drawer sliding open) for the given time: the clock moves in
     * frames and the window is drawn, as the device's frame loop does.
     */
    public static void animate(Activity activity, long millis) {
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, and a window not yet laid out measures 0×0,
        // hence the floor of 1.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                        android.graphics.Bitmap.Config.ARGB_8888));
        // One frame per 16 ms. For example, millis = 100 runs frames at t = 0, 16, …, 96: seven
        // frames that move the clock 112 ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden (INVISIBLE or GONE) view hides its whole subtree, so its children are skipped
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out. EditText and Button are TextViews, so their texts count as
            // well.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static BackendServer backend() {
        // Each test stops the server it started, in its finally block.
        return BackendServer.start();
    }

    private static void pause() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
