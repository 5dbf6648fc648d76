/*
 * onCreate lays out the form, prefills it and wires the back and send controls. submit() trims
 * both fields, shows a loading dialog, sends them through SettingRepository on an IO thread and
 * handles the answer on the main thread. Each outcome dismisses the dialog. Success shows a toast
 * and swaps the form for the feedback list; failure shows a network message and keeps the form as
 * typed.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.utils.LoadingDialog;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_setting.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The feedback form (Routers.openFeedBack): the text and a contact number, filled from the extras
 * "content" and "whatsNum". Sending hands both to the backend; once it has them the user's
 * feedback list opens in place of the form. An empty text is not sent.
 */
@Route(path = "/setting/FeedBackPostActivity")
public class FeedBackPostActivity extends BaseActivity {

    private EditText etContent;
    private EditText etContact;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_feedback_post);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        // A missing extra gives null, which setText shows as an empty field.
        etContent.setText(getIntent().getStringExtra("content"));
        etContact.setText(getIntent().getStringExtra("whatsNum"));
        findViewById(R.id.tv_submit).setOnClickListener(new SafeClickListener(v -> submit()));
    }

    private void submit() {
        // Trimmed before the check, so whitespace-only text counts as empty: '   ' becomes '' and
        // only the empty-text toast shows.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, getString(R.string.feedback_empty));
            return;
        }
        // Shown before the request starts; onResponse and onFailure each dismiss it.
        LoadingDialog.showDialog(this);
        // The contact is trimmed too but not checked, so an empty one is still sent.
        new SettingRepository(this).updateFeedback(content, etContact.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                        LoadingDialog.dismissDialog();
                        ToastUtils.showShortToast(FeedBackPostActivity.this, getString(R.string.feedback_sent));
                        // The list opens before finish(), so going back from it does not return to
                        // the form.
                        ARouter.getInstance().build("/setting/view/MyFeedbackActivity").navigation(FeedBackPostActivity.this);
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        LoadingDialog.dismissDialog();
                        // The form keeps its text, so another tap on send retries.
                        ToastUtils.showShortToast(FeedBackPostActivity.this, getString(R.string.nonet));
                    }
                });
    }
}
