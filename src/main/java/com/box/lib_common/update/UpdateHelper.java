/*
 * Turns a server update result into a configured update dialog and handles its three outcomes.
 * show stores the result and callback in fields, applies language-specific texts, and wires
 * confirm, decline and cancel listeners that read those fields later. Every outcome reports the
 * user's choice through sendFeedback and logs an analytics event. For upgrade type 4 each outcome
 * calls callback.exit, when one is set, instead of dismissing the dialog.
 */
package com.box.lib_common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.report.AnalyticsReporter;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.box.lib_common.widget.UpdateDialog;

/**
 * 处理更新提示
 */
public class UpdateHelper {

    private Context context;
    /**
     * Set by show and read by every dialog handler; the handlers are only attached after show has
     * checked that it is non-null.
     */
    private com.box.lib_apidata.entities.UpdateResult updateResult;
    /**
     * May be null; every call on it is guarded.
     */
    private UpdateCallback callback;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    private void handleConfirm(String versionId, UpdateDialog updateDialog, View v) {
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("update_dialog_confirm");
        builder.send();
        // Feedback code 2 marks acceptance; decline and cancel both send 1.
        sendFeedback(versionId, String.valueOf(2));
        String downloadUrl = updateResult.getTargetVersion().getUrl();
        // The URL, an ".apk" download too, is handed to a VIEW intent.
        Uri uri = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

        // The dialog is dismissed only for non-mandatory updates; for type 4 it stays open after
        // the viewer activity starts, and the callback is asked to exit.
        if (updateResult.getUpgradeType() != 4) {
            updateDialog.dismiss();
        } else {
            if (callback != null) {
                callback.exit();
            }
        }
    }

    private void handleNegative(String versionId, UpdateDialog updateDialog, View v) {
        sendFeedback(versionId, String.valueOf(1));

        // Upgrade type 4 cannot be declined: the dialog stays, and refusing it asks the callback to
        // exit, if one is set.
        if (updateResult.getUpgradeType() == 4) {
            if (callback != null) {
                callback.exit();
            }
        } else {
            updateDialog.dismiss();
        }
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("update_dialog_negative");
        builder.send();
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key; the dialog closes itself
     * then, so only the mandatory case needs extra work.
     */
    private void handleCancel(String versionId, DialogInterface dialog2) {
        sendFeedback(versionId, String.valueOf(1));
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("update_dialog_cancel");
        builder.send();
        if (updateResult.getUpgradeType() == 4) {
            if (callback != null) {
                callback.exit();
            }
        }
    }

    private void applyLangTexts(String langCode, UpdateDialog updateDialog) {
        // Looks up the texts for the current skin language; with no entry for that code the dialog
        // keeps all its defaults, and a blank field keeps just that one default.
        com.box.lib_apidata.entities.UpdateResult.UpgradeLang upgradeLang = updateResult.getLangMap().get(langCode);
        if (upgradeLang == null) {
            return;
        }

        if (StringUtils.isNotBlank(upgradeLang.getTitle())) {
            updateDialog.setUpdateText(upgradeLang.getTitle());
        }
        if (StringUtils.isNotBlank(upgradeLang.getConfirmText())) {
            updateDialog.setConfirmText(upgradeLang.getConfirmText());
        }
        if (StringUtils.isNotBlank(upgradeLang.getCancelText())) {
            updateDialog.setCancelText(upgradeLang.getCancelText());
        }
        if (StringUtils.isNotBlank(upgradeLang.getContent())) {
            updateDialog.setMessage(upgradeLang.getContent());
        }
    }

    /**
     * The request runs on the io scheduler and both its success and its failure are ignored, so a
     * failed report never changes the dialog; a new repository is built for each call.
     */
    private void sendFeedback(String versionId, String operType) {
        SettingRepository repository = new SettingRepository(context);
        repository.updateFeedback(versionId, operType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {

                    }

                    @Override
                    protected void onFailure(Exception exception) {

                    }
                });
    }

    public void show(com.box.lib_apidata.entities.UpdateResult updateResult, UpdateCallback callback) {
        // The fields are set before the null check, so a null result still overwrites what an
        // earlier call stored.
        this.updateResult = updateResult;
        this.callback = callback;

        if (updateResult == null) {
            return;
        }

        String downloadUrl = updateResult.getTargetVersion().getUrl();
        // An empty download URL leaves nothing to offer, so no dialog is built and no listeners
        // are attached.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        UpdateDialog updateDialog = new UpdateDialog(context, this.updateResult.getUpgradeType());
        String langCode = LangUtils.getSkinLangCode(context);
        applyLangTexts(langCode, updateDialog);
        // Concatenating with an empty string turns the id into text, e.g. an id of 42 becomes
        // "42"; the three lambdas below capture this value.
        String versionId = this.updateResult.getTargetVersion().getId() + "";

        updateDialog.setConfirmListener(v -> handleConfirm(versionId, updateDialog, v));

        updateDialog.setCancelListener(v -> handleNegative(versionId, updateDialog, v));

        updateDialog.setOnCancelListener(dialog2 -> handleCancel(versionId, dialog2));
    }

    /**
     * Only exit is called from this helper; onConfirm and onCancel are never invoked here.
     */
    public interface UpdateCallback {
        void onConfirm();
        void onCancel();
        void exit();
    }
}
