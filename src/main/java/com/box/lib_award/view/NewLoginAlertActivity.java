/*
 * Shows a login prompt whose image and button labels come from routed extras, and logs every tap.
 * onCreate injects the extras, sets the layout, then runs initView and initEvent, which register
 * four views with onClick. Confirm and the main image each log a confirm action, open the login
 * award route and close the screen. Cancel logs and closes, and a background tap only logs. Every
 * handled tap then sends one more general click log.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;

@Route(path = "/award/newLoginAlertActivity")
public class NewLoginAlertActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_main;
    private TextView tv_confirm, tv_cancel;
    private RelativeLayout rlContainer;
    @Autowired(name = "imgUrl")
    public String imgUrl;
    @Autowired(name = "confirmText")
    public String confirmText;
    @Autowired(name = "cancelText")
    public String cancelText;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which copies confirmText, cancelText and imgUrl into
        // views straight away.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.new_login_alert);
        initView();
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initEvent() {
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_main.setOnClickListener(this);
        rlContainer.setOnClickListener(this);
    }

    public void initView() {
        iv_main = findViewById(R.id.iv_main);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm.setText(confirmText);
        tv_cancel.setText(cancelText);
        rlContainer = findViewById(R.id.rl_login);
        ImageRequestBuilder.with(mContext).load(imgUrl, iv_main);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("ac_login_guide_confirm");
            builder.build(mContext).sendBeanLog();
            // Opens login with request code 101 and the string "NewLoginAlertActivity", then
            // finishes this screen right after.
            Routers.openTappyLoginAward(this, 101, "NewLoginAlertActivity", Routers.defaultLoginType);
            this.finish();
        } else if (view.getId() == R.id.tv_cancel) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("ac_login_guide_cancel");
            builder.build(mContext).sendBeanLog();
            this.finish();
        } else if (view.getId() == R.id.iv_main) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("ac_login_guide_confirm");
            builder.build(mContext).sendBeanLog();
            Routers.openTappyLoginAward(this, 101, "NewLoginAlertActivity", Routers.defaultLoginType);
            this.finish();
        } else if (view.getId() == R.id.rl_login) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("ac_login_guide_backgroud");
            builder.build(mContext).sendBeanLog();
        }

        // Runs after whichever branch matched, so each tap sends two logs. For example, cancel
        // sends ac_login_guide_cancel and then ac_login_guide_click.
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("ac_login_guide_click");
        builder.build(mContext).sendBeanLog();


    }
}
