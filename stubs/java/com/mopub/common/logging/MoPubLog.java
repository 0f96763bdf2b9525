/* Stand-in for MoPub's log settings, not rebuilt. */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG }
}
