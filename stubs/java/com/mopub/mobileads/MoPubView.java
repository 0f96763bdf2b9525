/* Stand-in for MoPub's banner view, not rebuilt: an empty FrameLayout; banners draw nothing. */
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

    public void loadAd() {}

    public void destroy() {}
}
