/*
 * Shows the authors the user follows. onResume loads WeMediaRepository.getSubList on the io
 * scheduler and gives the result to the subscriber from WeMediaAdapter.showInto, along with the
 * empty view. Returning from the search or application screen therefore reloads the list. The
 * search icon and join button open those two screens through Routers.
 */
package com.box.module_me.wemedia;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.router.Routers;
import com.box.module_me.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The authors whom the user follows (reloaded each time the screen shows), with the author search
 * and the application to become an author.
 */
@Route(path = "/me/activity/wemedia")
public class WeMediaActivity extends BaseSwipeBackActivity {

    /**
     * Collects the load started on each resume; onDestroy cancels them all together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private WeMediaRepository mWeMediaRepository;
    private WeMediaAdapter mAdapter;
    private View mEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_wemedia);
        mWeMediaRepository = new WeMediaRepository(this);
        // The adapter gets the same repository that the screen uses for loading.
        mAdapter = new WeMediaAdapter(mWeMediaRepository);
        RecyclerView list = findViewById(R.id.rv_wemedia);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.iv_search).setOnClickListener(v -> Routers.openSearchWeMedia());
        findViewById(R.id.tv_join).setOnClickListener(v -> Routers.openJoinWeMedia());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started in onResume rather than onCreate, so a follow made on the search screen shows
        // when the user comes back.
        mSubscriptions.add(mWeMediaRepository.getSubList("", 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter.showInto(mEmpty)));
    }

    @Override
    protected void onDestroy() {
        // clear cancels any load still pending, so its reply does not reach a destroyed screen.
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
