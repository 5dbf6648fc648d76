/*
 * Shows the stored push notification history for the current skin language in a list, or a "no
 * data" text when there is none. onCreate binds views with ButterKnife before setNotificationList
 * runs, because that method uses the bound views and the context field. onDestroy releases the
 * binding, and RxBus delivery is turned off.
 */
package com.box.lib_push.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_push.R;
import com.box.lib_push.R2;
import com.box.lib_push.adapter.PushHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen under this ARouter path so it can be opened by route rather than by class.
 */
@Route(path = "/lib_push/views/pushhistoryactivity")
public class PushHistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    @BindView(R2.id.recycler_notification_list)
    RecyclerView recyclerNotificationList;
    /**
     * Set to this in onCreate; setNotificationList reads it, so it must not run before onCreate
     * assigns it.
     */
    Context context;
    @BindView(R2.id.tv_nodata)
    TextView tvNodata;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    PushHistoryAdapter mAdapter;
    Unbinder binder;

    @Override
    public void onClick(View v) {
        // Only ivBack registers this listener, so any click here means go back.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        context = this;
        // Binding must come before setNotificationList, which touches recyclerNotificationList and
        // tvNodata.
        binder = ButterKnife.bind(this);
        setNotificationList();
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.notification);
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {

    }

    @Override
    protected boolean isSupportRxBus() {
        // Returning false opts out of RxBus, which is why onRxEvent is left empty.
        return false;
    }


    @Override
    protected void onDestroy() {
        // Guarded in case onCreate never reached the bind call.
        if (binder != null) {
            binder.unbind();
        }
        super.onDestroy();
    }

    public void setNotificationList() {
        List<PushHistory> list = new ArrayList<PushHistory>();
        String lang = LangUtils.getSkinLangCode(context);
        // Replaces the placeholder list with history filtered by the language code; the result
        // must not be null, since size() is called next.
        list = new PushHistoryCache(context).getPushHistoryData(lang);
        if (list.size() > 0) {
            mAdapter = new PushHistoryAdapter(this, list);
            LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
            recyclerNotificationList.setLayoutManager(manager);
            recyclerNotificationList.setItemAnimator(new DefaultItemAnimator());
            recyclerNotificationList.setAdapter(mAdapter);
        } else {
            // With no history the adapter is never created and mAdapter stays null.
            tvNodata.setVisibility(View.VISIBLE);
            recyclerNotificationList.setVisibility(View.GONE);
        }
    }
}
