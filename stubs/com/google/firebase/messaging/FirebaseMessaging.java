// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served here, and it needs
// Google Play services and Firebase's servers). A topic subscription completes as failed, since
// no server is reachable.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE: cannot subscribe to " + topic));
    }
}
