/* Stand-in for the MoPub SDK entry point, not rebuilt: initialising answers on the main looper; the lifecycle calls do nothing. */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        // Finishes on the next main-loop turn and ignores the configuration.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFinished());
    }

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void onStop(Activity activity) {}

    public static void onRestart(Activity activity) {}

    public static void onDestroy(Activity activity) {}

    public static void onBackPressed(Activity activity) {}
}
