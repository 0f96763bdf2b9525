/* Stand-in for Firebase Instance ID's result, not rebuilt. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
