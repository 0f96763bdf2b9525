package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's value listener (see DatabaseReference). */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
