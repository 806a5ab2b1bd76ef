// Stand-in for Firebase Realtime Database's DatabaseError (the in-memory stand-in never cancels a listener).
package com.google.firebase.database;

/**
 * Firebase's DatabaseError also carries getCode and getDetails; this stub keeps only a message.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
