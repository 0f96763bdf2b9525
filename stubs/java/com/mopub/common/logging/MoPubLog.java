package com.mopub.common.logging;

/** Stand-in for MoPub's log settings, not rebuilt. */
public class MoPubLog {
    public enum LogLevel { DEBUG }
}
