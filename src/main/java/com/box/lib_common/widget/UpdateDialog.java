/*
 * Shows an update prompt as soon as it is built, with a message, confirm and cancel buttons and a
 * close icon, and lets callers set texts and listeners afterwards. The dialog does not close on an
 * outside touch.
 */
package com.box.lib_common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.box.lib_common.R;

public class UpdateDialog {
    private TextView updateText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private ImageButton closeButton;

    private AlertDialog dialog;

    public UpdateDialog(Context context,int type) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // Content is set after show so the update layout replaces the one the alert installs. If
        // the window is null, every view stays null.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.update_alert);
        window.setGravity(Gravity.CENTER);
        messageView = window.findViewById(R.id.txt_message);
        updateText = window.findViewById(R.id.update_app);
        confirmButton = window.findViewById(R.id.btn_confirm);
        cancelButton = window.findViewById(R.id.btn_cancel);
        closeButton = window.findViewById(R.id.btn_close);
        // Type 4 hides the cancel button, leaving only confirm and the close icon, and back does
        // not cancel it.
        if(type == 4) {
            cancelButton.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        // The heading joins the update string, a space, the app name and a question mark.
        // setUpdateText can replace it.
        updateText.setText(context.getString(R.string.update)+" "+context.getString(R.string.app_name)+"?");
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * This runs when the dialog is cancelled, e.g. by back, which type 4 turns off.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        dialog.setOnCancelListener(cancelListener);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * One listener serves both the cancel button and the close icon, so with type 4 the close icon
     * is the only way to reach it.
     */
    public void setCancelListener(View.OnClickListener listener){
        cancelButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }
    public void setConfirmListener(View.OnClickListener listener){
        confirmButton.setOnClickListener(listener);
    }
    public void setUpdateText(String text){
        updateText.setText(text);
    }
}
