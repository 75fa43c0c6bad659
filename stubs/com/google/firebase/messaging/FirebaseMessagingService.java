/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served before AndroidX):
 * the service the app declares for the action com.google.firebase.MESSAGING_EVENT. Started with
 * that action and a message in FCM's bundle form, it calls onMessageReceived, as FCM does for a
 * message that reaches the device: a message sent to a topic ("from" = "/topics/NAME") reaches it
 * only while this install is subscribed to that topic (FirebaseMessaging.subscribeToTopic).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String TOPICS = "/topics/";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            String from = message.getFrom();
            if (from == null || !from.startsWith(TOPICS)
                    || FirebaseMessaging.getInstance().isSubscribed(from.substring(TOPICS.length()))) {
                // This stub calls onMessageReceived on the main thread; Firebase calls it off it.
                onMessageReceived(message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
