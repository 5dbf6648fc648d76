/*
 * Lists the surveys for the stored user id in a RecyclerView and sends a tapped survey to the
 * award web page. onCreate builds the list with an empty adapter, requests the surveys on an io
 * thread and hands the answer to the adapter on the main thread. The empty text shows when the
 * answer is null or empty and when the request fails. The request's Subscription is kept so that
 * onDestroy can cancel it.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.Yuno.SurveyBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The survey wall: the surveys open to the user, each with its reward in coins (its dollar reward
 * times "rate", the extra the page passes). A survey opens in the award web page.
 */
@Route(path = "/award/yunosurveyactivity")
public class YunoSurveyActivity extends BaseActivity {

    private Subscription mSubscription;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuno_survey);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_survey);
        list.setLayoutManager(new LinearLayoutManager(this));
        SurveyAdapter adapter = new SurveyAdapter(this, new ArrayList<>());
        // The raw string extra goes to the adapter unparsed; an intent without "rate" passes null.
        adapter.setRate(getIntent().getStringExtra("rate"));
        adapter.setOnSurveyClickListener((survey, position) -> Routers.openAwardWebPage(survey.getLink(), survey.getTitle()));
        list.setAdapter(adapter);
        // The uid falls back to an empty string when none is saved. The adapter is attached before
        // subscribing, so the callback always has it to update.
        mSubscription = ApiClient.getThirdPartyService(this).getSurveys(SharedPrefUtil.getString(this, "uid", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<SurveyBean>>() {
                    @Override
                    protected void onResponse(List<SurveyBean> surveys) {
                        adapter.updateDataList(surveys);
                        emptyView.setVisibility(surveys == null || surveys.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late answer from touching the adapter and
        // empty view of a finished activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
