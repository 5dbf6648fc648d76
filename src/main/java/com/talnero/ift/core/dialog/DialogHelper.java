package com.talnero.ift.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talnero.ift.core.dialog.listener.DialogListener;

public class DialogHelper {

    /**
     * A dialog with the content and two buttons: okBtn confirms, cancelBtn cancels. It is not
     * dismissed by a tap outside it.
     */
    public static AlertDialog showDialog(Activity activity, String title, String content, String cancelBtn,
                                         String okBtn, final DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(okBtn, (d, which) -> listener.onConfirm())
                .setNegativeButton(cancelBtn, (d, which) -> listener.onCancel())
                .create();
        dialog.show();
        return dialog;
    }
}
