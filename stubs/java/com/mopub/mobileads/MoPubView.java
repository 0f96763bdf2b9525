/*
 * Stand-in for MoPub's banner view, not rebuilt: an empty FrameLayout; banners draw nothing. It keeps
 * whether an ad was asked for and whether the view was destroyed.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize { HEIGHT_50, HEIGHT_250 }

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(MoPubAdSize adSize) {}

    public boolean adRequested, destroyed;

    public void loadAd() {
        // No request is sent, where MoPub would fetch and show a banner.
        adRequested = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
