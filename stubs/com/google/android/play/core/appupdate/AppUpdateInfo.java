// Stand-in for Play Core's update info (the app store is not here).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** No update type is allowed, as no update is ever available here. */
    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
