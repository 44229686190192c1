/*
 * Fragment counterpart of the permission base activity. Instead of abstract methods, it reports
 * the combined outcome to a PermissionListener passed with each request. The listener stays in a
 * field between requestAppPermissions and onRequestPermissionsResult, so a later request replaces
 * the listener that an earlier pending request would report to.
 */
package com.jalverex.attendanceapp.utility;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class RuntimePermissionsFragment extends Fragment {

    Context context;
    PermissionListener permissionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, so requests have to come after onCreate.
        context = getActivity();
    }

    //call back after user press allow or deny in permission popup.
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Same sum test as in the activity: the result is 0 only if every entry is
        // PERMISSION_GRANTED.
        int result = 0;
        for (int r : grantResults) {
            result += r;
        }
        // With no listener stored, the result is dropped.
        if (permissionListener != null) {
            if (grantResults.length > 0 && result == 0) {
                permissionListener.onPermissionsGranted(requestCode);
            } else {
                permissionListener.onPermissionDenial(requestCode);
            }
        }
    }



    /**
     * Request multiple permissions at once.
     *
     * @param permissions
     * @param requestCode
     */
    public void requestAppPermissions(final String[] permissions, int requestCode, PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        int result = 0;
        boolean explanationNeeded = false;
        for (String permission : permissions) {
            result += ContextCompat.checkSelfPermission(context, permission);
            explanationNeeded = explanationNeeded || shouldShowRequestPermissionRationale(permission);

        }


        if (result != 0) {//Request app Permission
            if (explanationNeeded) {
                requestPermissions(permissions, requestCode);
            } else requestPermissions(permissions, requestCode);
        } else {
            // When all permissions are already held, the listener is called at once and no system
            // dialog appears.
            this.permissionListener.onPermissionsGranted(requestCode);
        }
    }

}
