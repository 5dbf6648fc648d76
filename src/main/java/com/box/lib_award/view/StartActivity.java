/*
 * Intro screen with one start button. onCreate injects mQualified and mFinUrl before any click can
 * read them, then binds the button and obtains the view model. A click reports the financial task
 * as done, opens the survey route with both injected values and closes the screen.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardArticleViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.router.Routers;

@Route(path = "/award/FinStartActivity")
public class StartActivity extends BaseActivity implements View.OnClickListener {
    @Autowired( name = "qualified")
     String mQualified;
    @Autowired( name = "financeurl")
    String mFinUrl;
    AwardArticleViewModel mAwardArticleViewModel;
    @BindView(R2.id.btn_start)
    Button btnStart;
    Unbinder unbinder;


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
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_start);
        unbinder = ButterKnife.bind(this);
        mAwardArticleViewModel = ViewModelProviders.of(this).get(AwardArticleViewModel.class);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // The task report is started before navigating and finishing. Its result is not
            // awaited here.
            taskCompleted();
            Routers.openSurveyQualified(mQualified,mFinUrl);
            this.finish();
        }
    }

    public void taskCompleted() {
        // Passes the fixed Constants.FINANCIAL_TASKID, so every start reports the same task.
        mAwardArticleViewModel.queryTaskDone(Constants.FINANCIAL_TASKID);

    }


}
