/*
 * Searches authors by the typed name. Each tap of tv_search starts
 * WeMediaRepository.getSearchSubList on the io scheduler. The result goes to the subscriber that
 * WeMediaAdapter.showInto builds around the empty view. The adapter and the search share the
 * screen's one repository.
 */
package com.box.module_me.wemedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_me.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Finds authors by name; each found author can be followed from the list or opened.
 */
@Route(path = "/me/activity/searchwemedia")
public class SearchWeMediaActivity extends BaseSwipeBackActivity {

    /**
     * Holds the current search so onDestroy can cancel it; search keeps at most one search
     * subscription in it at a time.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Subscription mSearchSubscription;
    private WeMediaRepository mWeMediaRepository;
    private WeMediaAdapter mAdapter;
    private EditText mEtSearch;
    private View mEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_search_wemedia);
        mWeMediaRepository = new WeMediaRepository(this);
        mAdapter = new WeMediaAdapter(mWeMediaRepository);
        RecyclerView list = findViewById(R.id.rv_wemedia);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mEmpty = findViewById(R.id.tv_empty);
        mEtSearch = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
    }

    private void search() {
        String name = mEtSearch.getText().toString().trim();
        // Empty or blank input sends no request and leaves the previous results shown.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // RxJava's CompositeSubscription.remove also unsubscribes, so a slower earlier search
        // cannot overwrite newer results. For example, searching "a" and then "ab" shows only the
        // "ab" reply.
        if (mSearchSubscription != null) {
            mSubscriptions.remove(mSearchSubscription);
        }
        mSearchSubscription = mWeMediaRepository.getSearchSubList(name, 0, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter.showInto(mEmpty));
        mSubscriptions.add(mSearchSubscription);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes any search still running, so no reply reaches the adapter after the
        // screen is gone.
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
