/*
 * Screen that lets the user pick one of three reasons and report a comment. onCreate inflates the
 * layout and binds the views with ButterKnife. It then sets the title, copies the comment details
 * from the launching intent and wires the listeners; the title and listener steps use the bound
 * views. Choosing a reason stores its index and enables submit. Submit sends the intent data with
 * that index as one JSON request and closes the screen only on success.
 */
package com.box.lib_social.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.comment.CommentReportParam;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;
import com.box.lib_social.R2;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportCommentActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView back;
    @BindView(R2.id.tv_title)
    TextView title;
    @BindView(R2.id.tv_submit)
    TextView submit;
    @BindView(R2.id.rg_comment_report_list)
    RadioGroup reportGroup;
    /**
     * Copied from the intent extras. reportIndex holds the chosen reason as "0", "1" or "2" and
     * stays null until a reason is picked.
     */
    private String tid, cid, content, uid, uname, target_uid, target_uname, atype, reportIndex;
    private Context context;
    private int sourceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_comment_report);
        context = this;
        ButterKnife.bind(this);
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent every string field stays null and sourceId stays 0.
        if (intent == null) {
            return;
        }
        tid = intent.getStringExtra("tid");
        cid = intent.getStringExtra("cid");
        content = intent.getStringExtra("content");
        uid = intent.getStringExtra("uid");
        uname = intent.getStringExtra("uname");
        target_uid = intent.getStringExtra("target_uid");
        target_uname = intent.getStringExtra("target_uname");
        // atype arrives as an int and is kept as text, so a missing extra becomes "0". A missing
        // sourceId becomes 0.
        atype = String.valueOf(intent.getIntExtra("atype", 0));
        sourceId = intent.getIntExtra("sourceId",0);
    }
    private void initListener() {
        reportGroup.setOnCheckedChangeListener(new ReasonCheckedListener());
        submit.setOnClickListener(new SubmitClickListener());
    }
    private void initTitle() {
        title.setText(getString(R.string.report));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Maps the three radio ids to report types 0, 1 and 2. Any other checked id keeps the
            // previous index but still enables submit.
            if (checkedId == R.id.rb_comment_report1) {
                reportIndex = "0";
            } else if (checkedId == R.id.rb_comment_report2) {
                reportIndex = "1";
            } else if (checkedId == R.id.rb_comment_report3) {
                reportIndex = "2";
            }
            submit.setEnabled(true);
            // White text marks the button as enabled.
            submit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Submitting without a chosen reason only shows a toast and sends nothing.
            if (TextUtils.isEmpty(reportIndex)) {
                ToastUtils.showShortToast(context, getString(R.string.choose_your_reason));
            } else {
                CommentReportParam param = new CommentReportParam();
                param.tid = tid;
                param.cid = cid;
                param.content = content;
                param.uid = uid;
                param.uname = uname;
                param.target_uid = target_uid;
                param.target_uname = target_uname;
                param.report_type = reportIndex;
                param.mos = "1";
                param.mver = Constants.APP_VER;
                param.net = NetWorkChoice.getNet(context);
                param.appname = Constants.APP_NAME;
                param.dcid = Constants.PUB_CHANEL;
                param.tempid = CheckUtils.getTempId(context);
                // Uses the content language code, while comment posting in EditCommentView uses
                // the skin language code.
                param.lang = LangUtils.getContentLangCode(context);
                param.did = Constants.DID;
                param.pid = CheckUtils.getPID(context);
                param.atype = atype;
                param.sourceId = sourceId;

                String json = new Gson().toJson(param);
                // On success a toast is shown and the screen closes. On failure it stays open with
                // the chosen reason, so the user can submit again.
                ApiClient.getService(context)
                        .reportComment(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<Void>() {
                            @Override
                            protected void onResponse(Void result) {
                                ToastUtils.showShortToast(context, getString(R.string.report_success));
                                finish();
                            }

                            @Override
                            protected void onFailure(Exception e) {
                                ToastUtils.showShortToast(context, getString(R.string.net_error));
                            }
                        });
            }
        }
    }
}
