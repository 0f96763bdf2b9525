/* Stand-in for Firebase Messaging, not rebuilt: subscribing completes at once and records the topic. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Never contacts a server or fails here, unlike Firebase Messaging.
        TOPICS.add(topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed to so far in this process. */
    public static Set<String> subscribedTopics() {
        return TOPICS;
    }
}
