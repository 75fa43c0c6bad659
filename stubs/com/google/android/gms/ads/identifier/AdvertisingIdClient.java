/*
 * Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier 16.0.0, not
 * served before AndroidX). It never answers a real advertising id and no ad service is rebuilt:
 * the id is one made for this install, in the advertising id's format (a random UUID), kept in
 * the app's SharedPreferences so it stays the same from one start to the next.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "advertising_id_client";
    private static final String KEY_ID = "install_id";

    /**
     * There is no main-thread check here, while Play services throws IllegalStateException when
     * this is called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).apply();
            }
            return new Info(id);
        }
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
