/*
 * Callback pair that receives the outcome of a permission request, keyed by its request code.
 */
package com.jalverex.attendanceapp.utility;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode);

    void onPermissionDenial(int requestCode);
}
