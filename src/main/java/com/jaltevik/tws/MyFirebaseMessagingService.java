/*
 * Takes the "url" entry of each incoming push's data and keeps it in a static field. It then
 * rebroadcasts it in-process as a "pushNotification" intent, with the link under "message".
 */
package com.jaltevik.tws;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static String url;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Null when the push has no "url" entry; the broadcast still goes out.
        url = remoteMessage.getData().get("url");
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
