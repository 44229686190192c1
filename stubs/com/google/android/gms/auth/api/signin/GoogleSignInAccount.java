// Stand-in for Google Sign-In (a sign-in service): the account the app reads fitness data for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
