/* Stand-in for Google Sign-In, not rebuilt: its client signs in the one device account (see GoogleSignInClient). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    /**
     * The options are ignored here, while Google's client is built from them (requested ID token,
     * email, scopes).
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
