/*
 * Stand-in for a Firebase Realtime Database reference, a small working replacement: each listener
 * added gets one read of the node (GET <url>/<path>.json on a background thread; no live
 * updates), handed over on the main looper as a flat HashMap of strings, or onCancelled on failure.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

public class DatabaseReference {
    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Reads once here, while a Firebase value listener keeps firing on every later change
        // until removed.
        read(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    private void read(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } finally {
                    connection.disconnect();
                }
                Object node = new JSONTokener(body).nextValue();
                HashMap<String, String> value = null;
                if (node instanceof JSONObject) {
                    value = new HashMap<>();
                    for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // A nested node becomes its JSON text here, where Firebase gives a nested
                        // map.
                        value.put(key, ((JSONObject) node).getString(key));
                    }
                }
                DataSnapshot snapshot = new DataSnapshot(value);
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(String.valueOf(e))));
            }
        }).start();
    }
}
