/*
 * Shows a centered dialog with a transparent background that invites the user to share and states
 * coin rewards read from shared preferences. The layout is attached only inside show, so the close
 * and share listeners take effect only when set after show; earlier calls find null views and do
 * nothing.
 */
package com.box.lib_social.share;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_social.R;

public class ShareGoldAlert {
    private Context context;
    private AlertDialog dialog;

    TextView shareView;
    TextView descView;
    ImageView closeView;
    /**
     * Filled by show from preferences, falling back to 20, 80 and 5 when a key is missing.
     */
    int shareScore, clickLinkScore, clickTotalScore;

    public ShareGoldAlert(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    public void setShareListener(View.OnClickListener listener) {
        if (shareView != null) {
            shareView.setOnClickListener(listener);
        }
    }

    public void show() {
        // The content is set on the window after show, so each call to show re-inflates the layout
        // and rebinds the views, dropping any listeners set on the earlier views.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
            window.setContentView(R.layout.social_gold_alert_activity);
            window.setGravity(Gravity.CENTER);
            closeView = window.findViewById(R.id.iv_close);
            shareView = window.findViewById(R.id.tv_share);
            descView = window.findViewById(R.id.tv_des);

            shareScore = SharedPrefUtil.getInt(context, "award_shareScore", 20);
            clickTotalScore = SharedPrefUtil.getInt(context, "award_clickTotalScore", 80);
            clickLinkScore = SharedPrefUtil.getInt(context, "award_clickLinkScore", 5);

            // The format arguments go in the order share score, total click score, per-click
            // score, and the string resource's placeholders must follow that order.
            descView.setText(String.format(context.getString(R.string.share_earn_coins), shareScore, clickTotalScore, clickLinkScore));
        }
    }
}
