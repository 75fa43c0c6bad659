/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served before AndroidX): push
 * topics the app subscribes to are kept in memory for this process; nothing reaches a server. Only
 * messages to those topics reach the app's FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Any string is kept; Firebase rejects malformed topic names.
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** Whether a message sent to the topic reaches this install (see FirebaseMessagingService). */
    boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
