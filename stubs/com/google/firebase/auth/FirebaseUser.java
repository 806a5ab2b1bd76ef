// Stand-in for Firebase Auth's FirebaseUser (an account of the in-memory FirebaseAuth stand-in).
package com.google.firebase.auth;

/**
 * Unlike Firebase's abstract FirebaseUser, this stub offers just three getters.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
