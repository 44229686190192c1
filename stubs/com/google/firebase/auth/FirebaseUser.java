// Stand-in for Firebase Authentication (firebase-auth is not served): a signed-up account and
// its profile.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String email;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // Null keeps the old value, whereas Firebase clears a field set to null.
        if (request.getDisplayName() != null) {
            displayName = request.getDisplayName();
        }
        if (request.getPhotoUri() != null) {
            photoUrl = request.getPhotoUri();
        }
        return Tasks.forResult(null);
    }
}
