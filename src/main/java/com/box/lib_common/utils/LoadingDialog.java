/*
 * Shows at most one shared, blocking progress dialog through a static field. showDialog dismisses
 * any dialog still showing before creating a new one, and dismissDialog closes and clears it.
 */
package com.box.lib_common.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void dismissDialog() {
        ProgressDialog progressDialog = dialog;
        // A dialog that exists but is not showing stays in the field; only the showing case clears
        // it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }

    public static void showDialog(Context context) {
        ProgressDialog progressDialog = dialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        ProgressDialog progressDialog2 = new ProgressDialog(context);
        dialog = progressDialog2;
        progressDialog2.setMessage("Please wait...");
        // Style 0 is the spinner style. Because the dialog is not cancelable, back presses cannot
        // close it and dismissDialog must be called.
        dialog.setProgressStyle(0);
        dialog.setIndeterminate(true);
        dialog.setProgress(0);
        dialog.setCancelable(false);
        dialog.show();
    }
}
