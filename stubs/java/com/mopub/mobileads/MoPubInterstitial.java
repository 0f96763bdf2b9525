/*
 * Stand-in for MoPub's interstitial, not rebuilt: a non-empty ad unit id loads, an empty or missing
 * one fails with NO_FILL; show() reports shown, then dismissed. Callbacks are posted on the main looper.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            // Ready depends only on a non-empty id, and no ad is fetched, so onInterstitialClicked
            // never fires.
            ready = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null)
                return;
            if (ready)
                listener.onInterstitialLoaded(this);
            else
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        // Shown and dismissed come in the same main-loop turn here, with no ad screen between
        // them.
        if (!ready)
            return false;
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
