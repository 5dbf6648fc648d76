/*
 * Shows an AlertDialog as soon as it is built and swaps its window content for the pressed-alert
 * layout, keeping the title and message views for the setters that follow.
 */
package com.box.lib_common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * Alert dialog with a title and a clickable message.
 */
public class PressedAlertDialog {
    Context context;
    AlertDialog dialog;
    TextView titleView;
    TextView messageView;

    public PressedAlertDialog(final Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // Content is set after show so it replaces the layout the alert installs on showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_pressed_alert);
        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setMessage(int message) {
        messageView.setText(message);
    }

    public void setTitle(String text){
        titleView.setText(text);
    }

    public void setMessageClickListener(View.OnClickListener listener) {
        messageView.setOnClickListener(listener);
    }

}
