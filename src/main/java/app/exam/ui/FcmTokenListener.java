package app.exam.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public class FcmTokenListener implements OnSuccessListener {
    public FcmTokenListener(ProfileUpdater profileUpdater) {
    }

    @Override
    public void onSuccess(Object result) {
        Log.e("Token", ((e.e.e.p.q) result).getToken());
    }
}
