/*
 * Fetches invite share text from the server and sends it to WhatsApp, with an optional attachment.
 * shareToWhatsapp shows a loading dialog and requests a share card for the current user's invite
 * code on an io thread. Back on the main thread, it either builds and starts the send intent or,
 * on failure, just closes the dialog.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DialogHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Whatsapp 邀请分享方式
 */
public class WhatsappInviteShare {

    public static void shareToWhatsapp(Activity activity, String filePath) {

        Dialog dialog = DialogHelper.createLoadingDialog(activity);
        DialogHelper.showDialog(dialog);

        User user = UserAccountManager.getInstance().getCurrentUser();
        // The card request passes the fixed arguments "share_walk" and "12" along with the invite
        // code, and the content of the response becomes the message text.
        ApiClient.getShareService(activity).shareCard(user.getInviteCode()
                , "share_walk", "12").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean bean) {
                        LogReporter.Builder builder = new LogReporter.Builder();
                        builder.setAct("nviteFriends_click_share_btn_whatsapp");
                        // The click log is sent only for a successful response, before the dialog
                        // is closed.
                        builder.build(activity).sendBeanLog();

                        DialogHelper.dismissDialog(dialog);
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setPackage(PackageConsts.packageWhatsapp);
                        whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, bean.getContent());
                        whatsappIntent.putExtra("skip_preview", true);
                        whatsappIntent.setType("text/plain");
                        ArrayList<Uri> uris = new ArrayList<>();
                        if (!TextUtils.isEmpty(filePath)) {
                            whatsappIntent.setType("image/*");
                            // filePath is parsed as-is, so it must already be a URI string the
                            // receiving app can open; unlike the file share, no FileProvider
                            // conversion happens here.
                            uris.add(Uri.parse(filePath));
                        }
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // REQUEST_WHATSAPP is shared with WhatsappFileShare, so the result handler
                        // treats both the same way.
                        activity.startActivityForResult(whatsappIntent, ShareUtilsNewHelper.REQUEST_WHATSAPP);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure the user sees no message; the dialog is only dismissed.
                        DialogHelper.dismissDialog(dialog);
                    }
                });
    }
}
