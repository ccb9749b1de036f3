// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): the value at a path when it was read.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Only casts, unlike Firebase, which also converts stored values into bean classes.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
