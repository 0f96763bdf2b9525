/* Stand-in for Firebase Instance ID, not rebuilt: one random token for the process. */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    /**
     * The token is random per process here, while Firebase's persists across restarts.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> TOKEN);
    }
}
