// Stand-in for Firebase Authentication (firebase-auth is not served): a signed-in account.
package com.google.firebase.auth;

public class FirebaseUser {
}
