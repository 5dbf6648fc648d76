/*
 * Builds an author page from three sources. ARouter injects the author and the launch options,
 * awardViewModel (not declared in this class) reads and changes the follow state, and
 * WeMediaRepository pages the author's articles into mArticles, which the adapter shows. Paging
 * starts in onCreate and runs again each time a scroll leaves the list at its end. mLoading and
 * mHasMore allow one request at a time and stop paging at the first empty page. mSubscriptions
 * holds every article request and is cleared in onDestroy.
 */
package com.box.module_user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.router.Routers;
import com.box.module_user.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * An author's page (a tap on an author's avatar in the feed or an article): the author, their
 * articles page by page as the list reaches its end, and follow / unfollow. The follow state that
 * the user sets here is left in Constants.WEMEDIA_STATE for the article page that opened it.
 */
@Route(path = "/user/activity/userwemediaactivity")
public class UserWeMediaActivity extends BaseSwipeBackActivity {

    /**
     * ARouter.inject fills these four fields from the launch extras; when an extra is absent, the
     * Java default (null, false or 0) remains.
     */
    @Autowired
    User mUser;
    @Autowired
    boolean fromScheme;
    @Autowired
    String followState;
    /**
     * An index to scroll to once the list holds more articles than that index. It is reset to 0
     * after the jump.
     */
    @Autowired
    int position;

    private final List<NewsFeedItem> mArticles = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private WeMediaRepository mWeMediaRepository;
    private RecyclerView.Adapter<ArticleHolder> mAdapter;
    private TextView mTvFollow;
    private TextView mTvFollowing;
    /**
     * mLoading blocks a second request while one is running. mHasMore turns false at the first
     * empty or missing page and stops paging for good.
     */
    private boolean mLoading;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the check below reads mUser.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.user_activity_wemedia);
        // Without an author id nothing can be fetched or followed, so the page closes before any
        // listener or request is set up.
        if (mUser == null || TextUtils.isEmpty(mUser.getPid())) {
            finish();
            return;
        }
        mWeMediaRepository = new WeMediaRepository(this);
        ((TextView) findViewById(R.id.tv_name)).setText(mUser.getNickname());
        ((TextView) findViewById(R.id.tv_description)).setText(mUser.getDescription());
        ImageRequestBuilder.with(this).load(mUser.getAvatar(), findViewById(R.id.iv_avatar), R.mipmap.avatarguset);
        mTvFollow = findViewById(R.id.tv_follow);
        mTvFollowing = findViewById(R.id.tv_following);
        // The buttons only send the request; the views switch when getSubscribeStatus reports
        // back.
        mTvFollow.setOnClickListener(v -> awardViewModel.requireSubscribe(mUser.getPid(), true));
        mTvFollowing.setOnClickListener(v -> awardViewModel.requireSubscribe(mUser.getPid(), false));
        // A followState of "1" shows Following at once and any other non-empty value shows Follow.
        // An empty value leaves both views as the layout sets them until the server answers.
        if (!TextUtils.isEmpty(followState)) {
            showFollowState(TextUtils.equals(followState, "1"));
        }
        awardViewModel.getSubscribeStatus().observe(this, followed -> {
            if (followed != null) {
                showFollowState(followed);
                // 1 means followed and 0 means not followed.
                Constants.WEMEDIA_STATE = followed ? 1 : 0;
            }
        });
        awardViewModel.getIsFollowed(mUser.getPid());

        RecyclerView list = findViewById(R.id.rv_articles);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<ArticleHolder>() {
            @NonNull
            @Override
            public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_wemedia_article, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ArticleHolder holder, int index) {
                NewsFeedItem item = mArticles.get(index);
                holder.tvTitle.setText(item.getTitle());
                holder.tvTime.setText(item.getDisplayTime());
                // index is the row's position at bind time. Pages are only appended and each new
                // page rebinds every row, so the index stays correct.
                holder.itemView.setOnClickListener(v -> Routers.openArticleDetail(UserWeMediaActivity.this, item, "uhome", 0, index, 0));
            }

            @Override
            public int getItemCount() {
                return mArticles.size();
            }
        };
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The list cannot scroll further down, so it is at its end. Repeated calls while a
                // page is loading are stopped by mLoading.
                if (!recyclerView.canScrollVertically(1)) {
                    loadArticles();
                }
            }
        });
        loadArticles();
    }

    /** The next page of the author's articles, from the count already shown. */
    private void loadArticles() {
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        // The offset is the number of articles already held: with 20 articles shown, the request
        // asks for items from 20 onward.
        mSubscriptions.add(mWeMediaRepository.getUserArticleList(mUser.getPid(), 0, mArticles.size(), 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> entity) {
                        mLoading = false;
                        // Missing data or a missing items list ends paging, just as an empty page
                        // does.
                        List<NewsFeedItem> items = entity.getData() == null ? null : entity.getData().getItems();
                        mHasMore = items != null && !items.isEmpty();
                        if (mHasMore) {
                            mArticles.addAll(items);
                            mAdapter.notifyDataSetChanged();
                            // Example: position 25 with 20 articles loaded waits. After a page of
                            // 10 arrives (30 held), the list jumps to row 25 and position becomes
                            // 0, so later pages do not scroll again.
                            if (position > 0 && position < mArticles.size()) {
                                ((RecyclerView) findViewById(R.id.rv_articles)).scrollToPosition(position);
                                position = 0;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // mHasMore stays true, so the next scroll to the end retries the same
                        // offset.
                        mLoading = false;
                    }
                }));
    }

    private void showFollowState(boolean following) {
        mTvFollow.setVisibility(following ? View.GONE : View.VISIBLE);
        mTvFollowing.setVisibility(following ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When the page was opened from a link, back first opens the main activity and then closes
        // this page.
        if (fromScheme) {
            Routers.openMainActivity(this, false);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are dropped so their callbacks do not touch a destroyed page.
        mSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;

        ArticleHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
