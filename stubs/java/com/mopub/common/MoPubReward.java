/* Stand-in for MoPub's reward, not rebuilt: the app reads nothing from it. */
package com.mopub.common;

public class MoPubReward {}
