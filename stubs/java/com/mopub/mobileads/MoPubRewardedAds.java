/*
 * Stand-in for MoPub's rewarded ads, not rebuilt: a non-empty ad unit id loads, and showing it
 * reports started, completed with its reward, then closed; an empty or missing id fails with NO_FILL.
 * Callbacks are posted on the main looper to the one listener set. While a test sets closedEarly, the
 * user closes each ad before its end: started, then closed, with no reward.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;

public class MoPubRewardedAds {
    private static MoPubRewardedAdListener listener;
    public static boolean closedEarly;

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (hasId(adUnitId))
                listener.onRewardedAdLoadSuccess(adUnitId);
            else
                listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
        });
    }

    public static void showRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            // Needs no earlier load here, so any non-empty id plays, while MoPub reports a show
            // error for an ad not yet loaded.
            if (!hasId(adUnitId)) {
                listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.NO_FILL);
                return;
            }
            listener.onRewardedAdStarted(adUnitId);
            if (!closedEarly)
                listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedAdClosed(adUnitId);
        });
    }

    private static boolean hasId(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }
}
