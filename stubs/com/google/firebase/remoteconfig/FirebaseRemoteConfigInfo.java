/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (firebase-config 16.x, not served
 * before AndroidX): what the config knows about itself, here the settings it was given.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    /**
     * Only the settings here; Firebase's info also has getFetchTimeMillis and getLastFetchStatus.
     */
    FirebaseRemoteConfigSettings getConfigSettings();
}
