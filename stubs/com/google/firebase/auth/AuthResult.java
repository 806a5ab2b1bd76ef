// Stand-in for Firebase Auth's AuthResult (what a sign-in or sign-up Task yields: the signed-in user).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
