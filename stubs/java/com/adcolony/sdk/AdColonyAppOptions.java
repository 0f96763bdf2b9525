/* Stand-in for AdColony's app options, not rebuilt: the stand-in SDK uses none of them. */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    /**
     * The id is not kept here, unlike AdColony's options, which hold it for the SDK.
     */
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
