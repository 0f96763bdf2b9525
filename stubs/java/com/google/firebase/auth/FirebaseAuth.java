/*
 * Stand-in for Firebase Auth, not rebuilt: signing in with a Google credential makes the account
 * whose claims its ID token carries the current user (kept in a static).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            // The ID token is read here as plain JSON claims with no check, unlike Firebase Auth,
            // which verifies the credential with its servers.
            JSONObject claims = new JSONObject(credential.idToken);
            currentUser = new FirebaseUser(claims.getString("sub"), claims.getString("name"), claims.getString("email"),
                    claims.getString("picture"), claims.getString("phone_number"));
            return Tasks.forResult(new AuthResult() {});
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
