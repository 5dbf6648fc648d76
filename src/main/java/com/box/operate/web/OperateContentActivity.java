/*
 * Lists the operate items of type 100, location 0 as tappable rows. onCreate asks AwardRepository
 * for them and adds one inflated text row per item to the ll_items container. The subscription
 * lives from onCreate to onDestroy. A failure, or a response with no data, leaves the list as the
 * layout made it.
 */
package com.box.operate.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.router.Routers;
import com.box.module_me.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The operate contents (the home page's operate items: type 100, location 0) by title; a tap opens
 * the item's page in the browser.
 */
@Route(path = "/Snaplib_operate/OperateContentActivity")
public class OperateContentActivity extends BaseSwipeBackActivity {

    /**
     * Kept so that onDestroy can unsubscribe, which stops a late response from adding rows to a
     * destroyed screen.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_list);
        ViewGroup contents = findViewById(R.id.ll_items);
        // The request runs on the io scheduler, and observeOn delivers onResponse on the main
        // thread, where the rows below may be added to the view tree.
        mSubscription = new AwardRepository(this).getOperates(100, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<Operate>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<Operate>> entity) {
                        // A null data list adds no rows.
                        if (entity.getData() == null) {
                            return;
                        }
                        for (Operate operate : entity.getData()) {
                            // Passing the container as parent with attachToRoot false gives the
                            // row the container's layout params; addView below then attaches it.
                            TextView title = (TextView) LayoutInflater.from(OperateContentActivity.this)
                                    .inflate(R.layout.me_item_text, contents, false);
                            title.setText(operate.getTitle());
                            // The lambda captures this iteration's operate, so each row opens its
                            // own redirect.
                            title.setOnClickListener(v -> Routers.openBrowser(operate.getRedirect(), "operate"));
                            contents.addView(title);
                        }
                    }

                    // A failure adds nothing and shows no message.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
