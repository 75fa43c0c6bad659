/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config 16.x, not served
 * before AndroidX), which stands in for Google's remote config service: a plain in-process config.
 * The values are the defaults the app sets (setDefaults with an XML resource in Firebase's
 * defaults format, <defaultsMap><entry><key/><value/></entry></defaultsMap>); fetch completes
 * successfully with nothing new from a server, and activateFetched makes the fetched values (none
 * beyond the defaults) the active ones. The Task returned is the served play-services-tasks one,
 * so completion listeners run on the main thread as with Google's library.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private boolean fetchedPending;

    /**
     * Never throws here; Firebase's getInstance throws IllegalStateException when the default
     * FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override
            public FirebaseRemoteConfigSettings getConfigSettings() {
                return current;
            }
        };
    }

    /** Reads the defaults from an XML resource of the application. */
    public synchronized void setDefaults(int resourceId) {
        Context context = application();
        if (context == null) {
            return;
        }
        Map<String, String> read = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key.trim(), value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Remote config defaults resource could not be read", e);
        } finally {
            parser.close();
        }
        defaults.clear();
        defaults.putAll(read);
    }

    /**
     * Completes successfully: there is no server, so the fetched set is what is active now, and
     * cacheExpirationSeconds has nothing to hold back.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched.clear();
        fetched.putAll(active);
        fetchedPending = true;
        // Always succeeds here; Firebase can fail a fetch, for example when it is throttled or
        // offline.
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(43200L);
    }

    /** Makes the last fetched values active; false when nothing was fetched since the last call. */
    public synchronized boolean activateFetched() {
        if (!fetchedPending) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetchedPending = false;
        return true;
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** As Firebase reads booleans: "1", "true", "t", "yes", "y" and "on" are true. */
    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase(java.util.Locale.ROOT);
        return value.equals("1") || value.equals("true") || value.equals("t") || value.equals("yes")
                || value.equals("y") || value.equals("on");
    }

    /**
     * Google's library takes the application from FirebaseApp, which its own start-up provider
     * sets; this stand-in asks the platform for the running application.
     */
    private static Context application() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
