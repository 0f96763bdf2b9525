/*
 * Logs the Firebase instance-ID token when the token task succeeds; the result must be an
 * InstanceIdResult, and the constructor argument is not kept.
 */
package app.exam.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

public class FcmTokenListener implements OnSuccessListener {
    public FcmTokenListener(ProfileUpdater profileUpdater) {
    }

    @Override
    public void onSuccess(Object result) {
        Log.e("Token", ((InstanceIdResult) result).getToken());
    }
}
