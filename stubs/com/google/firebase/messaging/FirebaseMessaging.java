// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging); only what the project
// calls. No Firebase project is configured, so no message ever arrives and topic changes fail
// at once as the real SDK does without its service.
package com.google.firebase.messaging;

import android.util.Log;

import java.io.IOException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.d(TAG, "no messaging service to subscribe " + topic);
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.d(TAG, "no messaging service to unsubscribe " + topic);
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
