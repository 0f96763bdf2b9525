/* Stand-in for MoPub's initialisation callback, not rebuilt. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
