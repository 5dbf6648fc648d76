/*
 * Builds and shows an AlertDialog at once, then replaces its window content with one of two
 * layouts, a titled one or a message-only one, and sizes it to most of the screen width. The
 * constructor caches the message, title and button views. The setters write to them later and skip
 * any view that was not found.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.box.lib_common.R;

public class CustomAlertDialog {
    AlertDialog dialog;
    TextView titleView;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;
    public CustomAlertDialog(Activity activity,boolean hasTitle) {
        // A null or finishing activity leaves every field null, so the null-checked setters then
        // do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).create();
        // The window content is swapped only after show, once the alert has installed its own
        // layout, so the custom layout replaces that one rather than being replaced by it.
        dialog.show();
        Window window = dialog.getWindow();
        if (hasTitle) {
            window.setContentView(R.layout.custom_alert);
            titleView = (TextView) window.findViewById(R.id.title);
        }else {
            window.setContentView(R.layout.custom_msg_alert);
        }
        window.setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 95% of the display width, e.g. a 1080 px wide display gives a 1026 px
        // wide dialog.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        messageView = (TextView) window.findViewById(R.id.message);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(int resId) {
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setCancelButton(String text,View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setText(text);
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setConfirmButton(String text,View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setText(text);
            confirmButton.setOnClickListener(listener);
        }
    }

    public void setTitleText(int resId){
        if (titleView != null){
            titleView.setText(resId);
        }
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
