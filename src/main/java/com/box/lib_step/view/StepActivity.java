package com.box.lib_step.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_step.R;

/**
 * The step page (Routers.openStep, the H5 command gotoStep): hosts the step week page and hands it
 * the quick-read task parameter ("qrParameter") that it was opened with.
 */
@Route(path = "/step/StepActivity")
public class StepActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        if (savedInstanceState == null) {
            Fragment stepWeek = (Fragment) ARouter.getInstance().build("/step/StepWeekFragment")
                    .withString("qrParameter", getIntent().getStringExtra("qrParameter"))
                    .navigation(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_step, stepWeek).commit();
        }
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }
}
