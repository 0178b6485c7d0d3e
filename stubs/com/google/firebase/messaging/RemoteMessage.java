/* Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message, built by its caller. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

/**
 * A push message with an optional notification body and a data map.
 */
public class RemoteMessage {
    private final Notification mNotification;
    private final Map<String, String> mData;

    /**
     * A message whose notification has the given body, or which has no notification when the
     * body is null; a null data map counts as empty.
     */
    public RemoteMessage(String notificationBody, Map<String, String> data) {
        mNotification = notificationBody != null ? new Notification(notificationBody) : null;
        mData = data != null ? data : Collections.<String, String>emptyMap();
    }

    public Notification getNotification() {
        return mNotification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /** The notification part of a message. */
    public static class Notification {
        private final String mBody;

        private Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
