// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory FirebaseDatabase stand-in.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    static List<String> segments(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> out = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            // Firebase throws DatabaseException for such a path; this stub throws
            // IllegalArgumentException instead.
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException(
                        "Invalid Firebase Database path: " + path + ". Paths must not contain '.', '#', '$', '[', or ']'");
            }
            out.add(segment);
        }
        return out;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Unlike Firebase, nothing goes to a server: the returned task is already complete when this
     * call returns.
     */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(listener, path);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(listener, path);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
