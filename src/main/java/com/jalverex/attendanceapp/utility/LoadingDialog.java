/*
 * Keeps one static, non-cancelable progress dialog: showLoadingDialog builds and shows it from the
 * custom layout, and dismissLoadingDialog closes it if it is showing.
 */
package com.jalverex.attendanceapp.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.jalverex.attendanceapp.R;

public class LoadingDialog {
    private static Dialog dialog;

    public static void showLoadingDialog(Context context) {
        // Each call creates a new Dialog and keeps only that one, so dismiss acts on the most
        // recently shown dialog.
        dialog = new Dialog(context, R.style.MyProgressDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoadingDialog() {
        if (dialog != null && isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
