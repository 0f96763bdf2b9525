package com.mopub.common;

/** Stand-in for MoPub's reward, not rebuilt: the app reads nothing from it. */
public class MoPubReward {}
