/* Stand-in for MoPub's error codes, not rebuilt: the stand-in ads only fail for want of an ad unit id. */
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
