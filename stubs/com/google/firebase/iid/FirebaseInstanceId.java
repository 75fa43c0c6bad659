/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (firebase-iid 17.x, not served before
 * AndroidX): the token that identifies this app install to Firebase Cloud Messaging. No server
 * issues one here; a random token is made once and kept in memory for this process.
 */
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        // Never null here, unlike the real getToken before issue.
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder out = new StringBuilder();
            for (byte b : bytes) {
                out.append(String.format(java.util.Locale.ROOT, "%02x", b));
            }
            token = out.toString();
        }
        return token;
    }
}
