/*
 * Sends the share text to Telegram as a plain-text send intent and logs an invite_share event.
 * share first checks that the app is installed and that the activity is not finishing.
 * sendToTelegram then builds the text, starts the app with request code 257 and sends the log.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;

public class TelegramShare implements IShare {

    private void sendToTelegram(Activity activity, ShareBean model, String linkPath) {
        String content;
        if (TextUtils.isEmpty(linkPath)) {
            content = model.getContent();
        } else {
            // Same text layout as the other share types: link, id, a blank line, then the content.
            content = linkPath + "\n" + model.getId() + "\n\n" + model.getContent();
        }

        Intent intent = new Intent();
        intent.setPackage(PackageConsts.packageTelegram);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        // The intent is started only when some activity resolves it, but the log below is sent
        // either way.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 257);
        }

        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("invite_share");
        builder.setServiceState(CheckUtils.getPID(activity.getApplicationContext()));
        builder.setFromid(Constants.INVITE_LINKPATH);
        builder.build(activity.getApplicationContext()).sendBeanLog();
    }

    @Override
    public void share(Activity activity, ShareBean model, String linkPath) {

        // A missing app gets a short toast and no intent or log.
        if (!CheckUtils.isAppInstalled(activity, PackageConsts.packageTelegram)) {
            ToastUtils.showShortToastRes(activity, R.string.app_not_found_notification);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        sendToTelegram(activity, model, linkPath);
    }
}
