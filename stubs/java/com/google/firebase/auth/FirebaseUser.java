/* Stand-in for a Firebase user, not rebuilt: the signed-in device account's profile; an empty photo is none (null). */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid, displayName, email, photoUrl, phoneNumber;

    FirebaseUser(String uid, String displayName, String email, String photoUrl, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
