package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK, not rebuilt: initialising does nothing. */
public class AppLovinSdk {
    public static void initializeSdk(Context context) {}
}
