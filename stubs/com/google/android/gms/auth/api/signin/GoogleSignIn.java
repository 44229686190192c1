// Stand-in for Google Sign-In (a sign-in service, not rebuilt): there is one account on this
// device and it has granted the fitness permissions, so no consent screen is shown.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.fitness.FitnessOptions;

public class GoogleSignIn {
    private static final GoogleSignInAccount ACCOUNT = new GoogleSignInAccount();

    public static GoogleSignInAccount getAccountForExtension(Context context, FitnessOptions options) {
        return ACCOUNT;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
    }
}
