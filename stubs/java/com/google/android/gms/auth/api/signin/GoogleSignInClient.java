/*
 * Stand-in for Google Sign-In's client, not rebuilt: silentSignIn() completes with the one device
 * account, read from the system properties signin.uid, signin.name, signin.email, signin.photo and
 * signin.phone (plain defaults otherwise). Its ID token carries the account's claims as unsigned JSON.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleSignInClient {
    GoogleSignInClient() {}

    /**
     * Always succeeds at once, unlike Google's silentSignIn, which fails with SIGN_IN_REQUIRED
     * when no account has signed in before.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        Map<String, String> claims = new LinkedHashMap<>();
        claims.put("sub", System.getProperty("signin.uid", "device-user"));
        claims.put("name", System.getProperty("signin.name", "Device User"));
        claims.put("email", System.getProperty("signin.email", "device.user@example.com"));
        claims.put("picture", System.getProperty("signin.photo", "http://127.0.0.1/photo.png"));
        claims.put("phone_number", System.getProperty("signin.phone", ""));
        return Tasks.forResult(new GoogleSignInAccount(new JSONObject(claims).toString()));
    }
}
