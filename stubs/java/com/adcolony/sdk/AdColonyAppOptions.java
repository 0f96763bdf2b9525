package com.adcolony.sdk;

/** Stand-in for AdColony's app options, not rebuilt: the stand-in SDK uses none of them. */
public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
