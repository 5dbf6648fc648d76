/*
 * Lists channel names as rows of text. onCreate asks ChannelDataRepository for the channel data of
 * the skin language. On the main thread it inflates one me_item_text row per item into ll_items,
 * in the order received. The request runs on the io scheduler, and its subscription is kept so
 * onDestroy can cancel it.
 */
package com.box.module_me.view.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.ChannelDataRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_me.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The channel group that the user shows on the home page (group 0 of local page 1 in the skin
 * language), in its order.
 */
@Route(path = "/me/activity/group")
public class GroupChannelActivity extends BaseSwipeBackActivity {

    /**
     * Set in onCreate before any other callback, so onDestroy can unsubscribe without a null
     * check.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_list);
        ViewGroup channels = findViewById(R.id.ll_items);
        mSubscription = new ChannelDataRepository(this).getChannelDataByLang(1, LangUtils.getSkinLang(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<ChannelItem>>() {
                    @Override
                    protected void onResponse(List<ChannelItem> items) {
                        for (ChannelItem item : items) {
                            TextView name = (TextView) LayoutInflater.from(GroupChannelActivity.this)
                                    .inflate(R.layout.me_item_text, channels, false);
                            name.setText(item.getName());
                            channels.addView(name);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late response from adding rows to a destroyed screen.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
