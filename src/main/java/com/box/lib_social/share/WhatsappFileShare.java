/*
 * Shares text, an image and optionally the app's APK to WhatsApp as one multi-item send. share
 * checks the app and the activity, shows a loading dialog and requests storage permission. Once
 * permission is granted, prepareShareContent runs on an io thread to build the text, find a local
 * image and look up the APK, then emits the updated ShareBean to the main thread. There,
 * sendToWhatsapp attaches the files, starts WhatsApp and logs the share. The subscription and the
 * apkFile field are shared state that is cleared after each send; an error dismisses the dialog
 * and shows a toast.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.AppInfo;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.FileUtils2;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.StatusGetApk;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Whatsapp 文件分享方式
 */
public class WhatsappFileShare implements IShare {

    /**
     * Kept so the stream, which emits once and never completes, can be unsubscribed after a send
     * or an error.
     */
    Subscription subscription;
    /**
     * Set by the download-directory lookup or by the StatusGetApk callback, and reset to null
     * after each send.
     */
    private File apkFile;

    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void loadApkFile(AppInfo appInfo) {
        apkFile = appInfo.getApkFile();
    }

    private void prepareShareContent(String linkPath, ShareBean model, Activity activity, Subscriber emitter) {
        String content;
        if (TextUtils.isEmpty(linkPath)) {
            content = model.getContent();
        } else {
            content = linkPath + "\n" + model.getId() + "\n\n" + model.getContent();
        }


        String resPath = null;
        int apk = model.getApk();
        if (!TextUtils.isEmpty(model.getImg())) {
            // The remote image is used only if it is already in the image loader's cache;
            // otherwise the bundled img_share.png asset is shared.
            String cacheFilePath = ImageRequestBuilder.with(activity).getCacheFilePath(model.getImg());
            if (!TextUtils.isEmpty(cacheFilePath)) {
                try {
                    String fileName = cacheFilePath.substring(cacheFilePath.lastIndexOf("/") + 1);
                    // The cached file name has ".0" replaced with ".png", so cache file abc.0
                    // becomes abc.png in the pictures directory. An existing copy there is reused
                    // rather than copied again.
                    String destPath = FileUtils2.getPicturesDir(activity) + fileName.replace(".0", ".png");
                    File file = new File(destPath);
                    if (file.exists()) {
                        resPath = file.getAbsolutePath();
                    } else {
                        resPath = FileUtils2.copyFile(cacheFilePath, destPath, false);
                    }
                } catch (IOException e) {
                    // A failed copy leaves resPath null, so the asset fallback below applies.
                    e.printStackTrace();
                }
            }
        }
        if (resPath == null) {
            resPath = FileUtils2.saveAssetToShare(activity, "img_share.png");
        }

        // Only apk == 1 attaches the APK. The file is looked up at downloadDir + versionName + "/"
        // + apkName + ".apk", using the app's own name when the bean gives none.
        if (apk == 1) {
            String apkName;
            if (TextUtils.isEmpty(model.getApkName())) {
                apkName = activity.getString(R.string.app_name);
            } else {
                apkName = model.getApkName();
            }
            String apkPath = FileUtils2.getDownloadDir(activity) + DeviceUtil.getVersionName(activity) + "/" + apkName + ".apk";
            apkFile = FileUtils.getFile(apkPath);
            if (apkFile == null) {
                // no local copy of the apk: fetch it and keep the result for later shares
                new StatusGetApk(activity, apkName, appInfo -> {
                    loadApkFile(appInfo);
                });
            }
        }
        // The bean is changed in place and then emitted, so resModel in sendToWhatsapp is the same
        // object as model.
        model.setApkFile(apkFile);

        model.setImg(resPath);
        model.setContent(content);
        emitter.onNext(model);
    }

    private void sendToWhatsapp(Dialog dialog, Activity activity, ShareBean model, ShareBean resModel) {
        DialogHelper.dismissDialog(dialog);
        Intent whatsappIntent = new Intent();
        whatsappIntent.setPackage(PackageConsts.packageWhatsapp);
        whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, resModel.getContent());
        whatsappIntent.putExtra("skip_preview", true);
        whatsappIntent.setType("text/plain");
        ArrayList<Uri> uris = new ArrayList<>();
        if (!TextUtils.isEmpty(resModel.getImg())) {
            whatsappIntent.setType("image/*");
            uris.add(FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(resModel.getImg())));
        }
        if (model.getApkFile() != null) {
            whatsappIntent.setType("*/*");
            uris.add(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ? FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, resModel.getApkFile()) : Uri.fromFile(resModel.getApkFile()));
        }
        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivityForResult(whatsappIntent, ShareUtilsNewHelper.REQUEST_WHATSAPP);

        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("invite_share");
        builder.setServiceState(CheckUtils.getPID(activity.getApplicationContext()));
        builder.setFromid(Constants.INVITE_LINKPATH);
        builder.build(activity.getApplicationContext()).sendBeanLog();

        // Clearing the field keeps an APK found for one share from being attached to a later share
        // whose bean has no apk flag.
        apkFile = null;
        cancelSubscription();
    }

    private void onShareError(Dialog dialog, Activity activity, Throwable throwable) {
        DialogHelper.dismissDialog(dialog);
        ToastUtils.showShortToast(activity, activity.getString(R.string.net_error));
        cancelSubscription();
    }

    private void shareWithPermission(String linkPath, ShareBean model, Activity activity, Dialog dialog, boolean isOK) {
        if (isOK) {
            subscription = Observable.create(emitter -> {
                prepareShareContent(linkPath, model, activity, emitter);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resModel -> sendToWhatsapp(dialog, activity, model, (ShareBean) resModel),
                            throwable -> onShareError(dialog, activity, throwable));
        } else {
            // A denied permission only dismisses the loading dialog, with no toast.
            DialogHelper.dismissDialog(dialog);
        }
    }

    @Override
    public void share(Activity activity, ShareBean model, String linkPath) {
        if (!CheckUtils.isAppInstalled(activity, PackageConsts.packageWhatsapp)) {
            ToastUtils.showShortToastRes(activity, R.string.app_not_found_notification);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        Dialog dialog = DialogHelper.createLoadingDialog(activity);
        DialogHelper.showDialog(dialog);

        // The activity must be a BaseActivity for this cast, and the loading dialog stays open
        // until the permission result arrives.
        PermissionUtils.requestStoragePermission((BaseActivity) activity, isOK -> {
            shareWithPermission(linkPath, model, activity, dialog, isOK);
        });
    }
}
