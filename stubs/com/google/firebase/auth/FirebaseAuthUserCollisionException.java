// Stand-in for Firebase Authentication (firebase-auth is not served): why a sign-in or sign-up failed.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
