package com.adcolony.sdk;

import android.app.Activity;

/** Stand-in for the AdColony SDK, not rebuilt: configuring does nothing and reports success. */
public class AdColony {
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }
}
