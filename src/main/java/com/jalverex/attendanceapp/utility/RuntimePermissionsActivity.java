/*
 * Base activity that requests several runtime permissions at once and reports one combined outcome
 * through two abstract callbacks. requestAppPermissions calls onPermissionsGranted straight away
 * when every permission is already held; otherwise it launches the system request, whose result
 * comes back through onRequestPermissionsResult.
 */
package com.jalverex.attendanceapp.utility;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestAppPermissions uses this context, so it has to be called after onCreate.
        context = this;

    }

    //call back after user press allow or deny in permission popup.
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted is 0 and denied is -1, so the sum is 0 only if every result is granted; for
        // example, [0, -1] sums to -1 and counts as denial.
        int result = 0;
        for (int r : grantResults) {
            result += r;
        }

        // An empty result array, as happens when the request is interrupted, is treated as denial.
        if (grantResults.length > 0 && result == 0) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionDenial(requestCode);
        }
    }


    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionDenial(int requestCode);

    /**
     * Request multiple permissions at once.
     *
     * @param permissions
     * @param requestCode
     */
    public void requestAppPermissions(final String[] permissions, int requestCode) {

        int result = 0;
        boolean explanationNeeded = false;
        for (String permission : permissions) {
            result += ContextCompat.checkSelfPermission(context, permission);
            explanationNeeded = explanationNeeded || shouldShowRequestPermissionRationale(permission);

        }
        // Any missing permission makes the sum negative, and then the whole list is requested,
        // including permissions already held.
        if (result != 0 ) {//Request app Permission
            requestPermissions(permissions, requestCode);
        } else {
            onPermissionsGranted(requestCode);
        }
    }

}
