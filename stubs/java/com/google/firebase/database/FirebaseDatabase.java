/*
 * Stand-in for the Firebase Realtime Database client, a small working replacement: references
 * under the app's string resource firebase_database_url, read over HTTP (see DatabaseReference).
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        // A new instance is made on each call here, where Firebase returns one shared instance per
        // app.
        return new FirebaseDatabase(context.getString(context.getResources()
                .getIdentifier("firebase_database_url", "string", context.getPackageName())));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url + "/" + path + ".json");
    }
}
