// Stand-in for Firebase Authentication (firebase-auth is not served): a change to an account's
// name and photo.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private final String displayName;
    private final Uri photoUri;

    private UserProfileChangeRequest(String displayName, Uri photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Unset and null look alike here, so nothing can be cleared, unlike Firebase.
     */
    public static class Builder {
        private String displayName;
        private Uri photoUri;

        public String getDisplayName() {
            return displayName;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Uri getPhotoUri() {
            return photoUri;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, photoUri);
        }
    }
}
