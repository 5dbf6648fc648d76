/*
 * Fetches the user's messages once in onCreate, on the io scheduler, and shows them on the main
 * thread through a MessageAdapter that starts with no data. The response replaces the adapter's
 * data with the whole list. A failure leaves the list empty and shows a network-error toast. The
 * list is not reloaded while the screen stays open.
 */
package com.box.lib_club_social.message.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.MessageItem;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.MessageRepository;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The message box: the user's messages, newest first. Listing them reads them, so the unread count
 * (MessageRepository.getMessageCount) drops.
 */
@Route(path = "/Snaplib_vidcast_social/MessageActivity")
public class MessageActivity extends BaseActivity {

    private MessageAdapter adapter;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_activity_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Null data until the response arrives, so the screen starts blank.
        adapter = new MessageAdapter(this, null);
        recyclerView.setAdapter(adapter);
        new MessageRepository(this).getMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<MessageItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<MessageItem>> result) {
                        // The whole returned list replaces the adapter's data, with no paging.
                        adapter.updateDataList(result.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The activity itself is passed as the toast's context, because inside the
                        // subscriber "this" is the subscriber.
                        ToastUtils.showShortToastRes(MessageActivity.this, R.string.net_error);
                    }
                });
    }
}
