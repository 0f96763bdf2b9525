/* Stand-in for a Firebase Realtime Database snapshot (small working replacement): the node read, as a HashMap of strings, or null. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        // Values come as strings only, unlike Firebase's typed values.
        return value;
    }
}
