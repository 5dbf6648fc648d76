/*
 * Fetches a user list once from VidcastListRepository.queryFollowerList and shows it in a
 * FollowUserAdapter, which supplies each row's follow button and its stored follow state. The
 * adapter starts with no list. The response replaces the adapter's data, and a failure leaves the
 * screen empty with no message.
 */
package com.box.lib_club_social.follow;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.vidcast.VidcastListRepository;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users who follow the signed-in user, each with a follow-back button.
 */
@Route(path = "/Snaplib_vidcast_social/FollowActivity")
public class FollowerActivity extends BaseActivity {

    private FollowUserAdapter adapter;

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
        // Null data until the response arrives, so the list starts blank.
        adapter = new FollowUserAdapter(this, null);
        recyclerView.setAdapter(adapter);
        new VidcastListRepository(this).queryFollowerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<User>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<User>> result) {
                        // getData() is handed over as it comes, replacing the adapter's list.
                        adapter.updateDataList(result.getData());
                    }

                    // Unlike MessageActivity, a failure shows no toast.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
