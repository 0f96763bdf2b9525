/* Stand-in for the AdColony SDK, not rebuilt: configuring does nothing and reports success. */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }
}
