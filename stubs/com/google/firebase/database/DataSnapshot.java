// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of the value at one path of the
// in-memory database (a String, Boolean, Long, Double, or a Map of children).
package com.google.firebase.database;

import java.util.Map;

/**
 * Unlike Firebase's DataSnapshot, this one has no getKey, getChildren, hasChild or typed
 * getValue(Class).
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String segment : DatabaseReference.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            last = segment;
        }
        return new DataSnapshot(last, node);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
