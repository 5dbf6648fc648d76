/*
 * Sends an author application. The submit button reads the trimmed name and description and calls
 * WeMediaRepository.joinWeMedia, with three empty strings as its other arguments. The request runs
 * on the io scheduler; a reply shows me_join_sent and closes the screen.
 */
package com.box.module_me.wemedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_me.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The application to become an author: a name and a description, sent to the backend; the screen
 * closes once it is received.
 */
@Route(path = "/me/activity/joinwemedia")
public class JoinWeMediaActivity extends BaseSwipeBackActivity {

    private EditText mEtName;
    private EditText mEtDescription;
    /**
     * Non-null while a request is in flight or after a success, so it also serves as the guard
     * against sending twice.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_join_wemedia);
        mEtName = findViewById(R.id.et_name);
        mEtDescription = findViewById(R.id.et_description);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        // A name of only spaces trims to empty and is ignored. A tap while a request is pending is
        // dropped, so rapid taps send one application.
        if (TextUtils.isEmpty(name) || mSubscription != null) {
            return;
        }
        mSubscription = new WeMediaRepository(this).joinWeMedia(name, mEtDescription.getText().toString().trim(), "", "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    protected void onResponse(Object answer) {
                        Toast.makeText(JoinWeMediaActivity.this, R.string.me_join_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Cleared on failure so another tap can retry.
                        mSubscription = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null before any submit or after a failed attempt. Otherwise unsubscribing keeps a late
        // reply from showing its toast and finishing a destroyed screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
