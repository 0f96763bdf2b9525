/*
 * Launch screen that signs the device's Google account in silently and exchanges its ID token for
 * a Firebase session. It then reads the "settings" node of the Realtime Database into
 * SecurePreferences and hands over to HomeActivity. Each step starts only from the success
 * callback of the one before, so loadSettings never runs without a Firebase sign-in succeeding
 * first. One failure listener logs and toasts errors from both the Google and Firebase steps,
 * leaving the user on this screen. buildAdParams is a static helper for other screens.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import app.exam.ui.NotificationChannelHelper;

public class MainActivity extends AppCompatActivity {

    /** The AdColony options every screen configures with; a non-empty string is the user id. */
    public static AdColonyAppOptions buildAdParams(String userId) {
        // userId must not be null; an empty string leaves the options without a user id.
        AdColonyAppOptions options = new AdColonyAppOptions();
        if (!userId.isEmpty())
            options.setUserID(userId);
        return options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any Firebase call below, since those need the default app to exist.
        FirebaseApp.initializeApp(this);
        new NotificationChannelHelper(this);

        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception error) {
                Log.d("Error.Response", String.valueOf(error));
                Toast.makeText(MainActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        };
        // requestIdToken asks Google for an ID token issued for the web client id, which
        // GoogleAuthProvider needs to build the Firebase credential. requestEmail adds the email
        // scope.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        // Signs the device's Google account in to Firebase, then loads the settings.
        GoogleSignIn.getClient(this, options).silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                // The null second argument is the access token; the ID token alone makes the
                // credential.
                FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult result) {
                                loadSettings();
                            }
                        }).addOnFailureListener(failureListener);
            }
        }).addOnFailureListener(failureListener);
    }

    /** Stores each value of the settings node under its own key (apiurl with "/student/"), then opens Home. */
    private void loadSettings() {
        FirebaseDatabase.getInstance().getReference("settings").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A node with children comes back as a map of its child keys to values. A missing
                // node gives null, and then nothing is stored and the screen stays open.
                Map<String, String> data = (HashMap<String, String>) snapshot.getValue();
                if (data != null) {
                    SecurePreferences preferences = new SecurePreferences(MainActivity.this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
                    for (Map.Entry<String, String> entry : data.entrySet())
                        preferences.putString(entry.getKey(), entry.getValue());
                    // This runs after the loop on purpose. The loop has just written the raw
                    // apiurl, and this line overwrites it with the suffix, so "base" becomes
                    // "base/student/". That is the prefix every other screen appends its endpoint
                    // to.
                    preferences.putString("apiurl", data.get("apiurl") + "/student/");
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    // Finishing removes this screen from the back stack, so Back from Home does
                    // not rerun sign-in.
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("Error.Response", String.valueOf(error));
                Toast.makeText(MainActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
