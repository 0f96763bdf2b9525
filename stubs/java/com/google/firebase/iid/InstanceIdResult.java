package com.google.firebase.iid;

/** Stand-in for Firebase Instance ID's result, not rebuilt. */
public interface InstanceIdResult {
    String getToken();
}
