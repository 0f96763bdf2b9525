/* Stand-in for a signed-in Google account, not rebuilt (see GoogleSignInClient). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /**
     * Set for every account here, while Google's account returns null unless the options requested
     * an ID token.
     */
    public String getIdToken() {
        return idToken;
    }
}
