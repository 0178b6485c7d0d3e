/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no push server reaches these
 * machines, so this is only the Service a message handler extends. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a push-message handler; messages are handed to {@link #onMessageReceived}.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
