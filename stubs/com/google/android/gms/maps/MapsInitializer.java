/*
 * Stand-in for Google Maps' MapsInitializer (play-services-maps 16, not served here): nothing to
 * set up; answers ConnectionResult.SUCCESS (0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
