/*
 * Looks up one user by the phone number typed in, using VidcastListRepository.queryFriend, and
 * shows them in a FollowUserAdapter so they can be followed. Only the latest search updates the
 * screen. A found user becomes a single row. An answer without a user clears the list and shows
 * the empty text. A failure clears the list, hides the empty text and shows a network-error toast.
 */
package com.box.lib_club_social.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.vidcast.VidcastListRepository;
import com.box.lib_club_social.R;
import com.box.lib_club_social.follow.FollowUserAdapter;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds a user by the phone number they signed in with, to follow them; says so when there is none.
 */
@Route(path = "/Snaplib_vidcast_social/QueryFriendActivity")
public class QueryFriendActivity extends BaseActivity {

    private EditText phoneEdit;
    private TextView emptyView;
    private FollowUserAdapter adapter;
    /**
     * The subscription of the latest search, kept so that the next search can cancel it.
     */
    private Subscription mQuery;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_activity_query_friend);
        phoneEdit = findViewById(R.id.et_phone);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, not null.
        adapter = new FollowUserAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new SafeClickListener(v -> search()));
    }

    private void search() {
        // Input is trimmed, so "  " counts as empty. An empty input sends nothing and leaves the
        // previous result on screen.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // A newer search drops the answer of the one before.
        if (mQuery != null) {
            mQuery.unsubscribe();
        }
        mQuery = new VidcastListRepository(this).queryFriend(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> result) {
                        User user = result.getData();
                        // A found user replaces the list with a one-element list. No user passes
                        // null, which clears it.
                        adapter.updateDataList(user == null ? null : Collections.singletonList(user));
                        // The empty text appears only when the server answered without a user.
                        emptyView.setVisibility(user == null ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        adapter.updateDataList(null);
                        // The empty text is hidden on failure, so the screen does not claim that
                        // no user exists when the server gave no answer.
                        emptyView.setVisibility(View.GONE);
                        ToastUtils.showShortToastRes(QueryFriendActivity.this, R.string.net_error);
                    }
                });
    }
}
