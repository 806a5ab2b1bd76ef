// Stand-in for Firebase Auth (not served): accounts kept in memory for the process. No user is signed in until the
// app signs one in (or creates one) through it; results come as play-services Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final int MIN_PASSWORD_LENGTH = 6;

    private static FirebaseAuth instance;

    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Kept only in memory, so after a process restart no one is signed in, where Firebase Auth
     * keeps the signed-in user across restarts.
     */
    private FirebaseUser currentUser;

    private static final class Account {
        final String password;
        final FirebaseUser user;

        Account(String password, FirebaseUser user) {
            this.password = password;
            this.user = user;
        }
    }

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // The task is already complete when returned, where Firebase Auth completes it only after
        // asking its server.
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String key = normalize(email);
        if (!isEmail(key)) {
            // Failures here are plain IllegalArgumentException or IllegalStateException, not the
            // FirebaseAuthException subclasses Firebase Auth uses.
            source.setException(new IllegalArgumentException("The email address is badly formatted."));
        } else if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            source.setException(new IllegalArgumentException(
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        } else if (accounts.containsKey(key)) {
            source.setException(new IllegalStateException(
                    "The email address is already in use by another account."));
        } else {
            FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), key, null);
            accounts.put(key, new Account(password, user));
            currentUser = user;
            source.setResult(result(user));
        }
        return source.getTask();
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        Account account = accounts.get(normalize(email));
        if (account == null) {
            source.setException(new IllegalStateException(
                    "There is no user record corresponding to this identifier."));
        } else if (!account.password.equals(password)) {
            source.setException(new IllegalStateException("The password is invalid."));
        } else {
            currentUser = account.user;
            source.setResult(result(account.user));
        }
        return source.getTask();
    }

    private static AuthResult result(final FirebaseUser user) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.', at) > at + 1
                && !email.endsWith(".") && !email.contains(" ");
    }
}
