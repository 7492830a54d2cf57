// Stand-in for Firebase Cloud Messaging (not served here): a push message; its notification part is the
// "title" and "body" of its data, when it has either.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        if (!data.containsKey("title") && !data.containsKey("body")) return null;
        return new Notification(data.getString("title"), data.getString("body"));
    }

    public static class Notification {
        final String title;
        final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
