package com.mopub.common;

/** Stand-in for MoPub's initialisation callback, not rebuilt. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
