/* Stand-in for Firebase Auth's Google provider, not rebuilt. */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped here, unlike Firebase.
        return new AuthCredential(idToken);
    }
}
