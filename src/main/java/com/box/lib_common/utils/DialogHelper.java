/*
 * Small dialog helpers. One shows a full-screen award popup and reports an analytics event instead
 * of throwing. The others show, cancel and create a loading dialog and tolerate null and state
 * errors. createLoadingDialog may return null, and both showDialog and dismissDialog accept that.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_common.R;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.widget.AwardTaskGuideAlert;

public class DialogHelper {
    public static void showAwardPopup(Activity context, int astate) {

        try {
            AwardTaskGuideAlert sdDialog = new AwardTaskGuideAlert(context);
            sdDialog.setLayoutId(R.layout.ads_popup_layout);
            // The popup is sized to the full screen width and height reported by ScreenUtils.
            sdDialog.showWithSize(
                    ScreenUtils.getScreenWidth(context),
                    ScreenUtils.getScreenHeight(context));
            TextView tvReward = (TextView) sdDialog.findDialogView(R.id.tv_get_coins);

            // With astate 50 the text reads "+50 " followed by the localized coins string.
            tvReward.setText("+" + astate + " " + context.getString(R.string.coins));

            ImageView cross = (ImageView) sdDialog.findDialogView(R.id.iv_cross);

            View closeView = sdDialog.findDialogView(R.id.iv_def_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sdDialog.dismiss();

                }
            });


        } catch (Exception e) {
            // Any failure while building or showing the popup, such as a view id that is not
            // found, is swallowed and reported as an adPopError event.
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.send();
        }


    }


    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    // cancel is used rather than dismiss, so a cancel listener set on the dialog
                    // also runs; an already hidden dialog is left alone.
                    dialog.cancel();
                }
            }
        } catch (Throwable t) {
            Log.e("DialogUtil", t.getMessage());
        }
    }

    public static Dialog createLoadingDialog(Context context) {
        // The context must be an Activity; a finishing one gets null instead of a dialog.
        Activity activity = (Activity) context;
        if (activity.isFinishing())
            return null;
        Dialog loadingDialog = new Dialog(context, R.style.TranslucentBackground);
        loadingDialog.setContentView(R.layout.loading_dialog);
        // Cancelable, so the back key closes the loading dialog.
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    public static void showDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Throwable t) {
            Log.e("DialogUtil", t.getMessage());
        }
    }
}
