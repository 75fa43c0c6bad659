/*
 * Stand-in for Microsoft App Center's AppCenter (appcenter 1.11.x, not served before AndroidX):
 * start() only records the app secret and the services (Analytics, Crashes) the app asks for;
 * nothing is sent anywhere.
 */
package com.microsoft.appcenter;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class AppCenter {
    private static String appSecret;
    private static final List<Class<?>> services = new ArrayList<>();

    private AppCenter() {
    }

    public static synchronized void start(Application application, String secret, Class<?>... started) {
        appSecret = secret;
        for (Class<?> service : started) {
            if (!services.contains(service)) {
                services.add(service);
            }
        }
    }
}
