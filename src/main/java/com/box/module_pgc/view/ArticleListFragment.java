/*
 * Shows the article feed for one channel id and loads it through PgcListViewModel. For the local
 * channel it can instead host a city-chooser child fragment until a city arrives. Setup runs in a
 * fixed order: ARouter fills cid, forceLoad and cval in onCreateView, and ButterKnife binds the
 * views in onViewCreated. After that, initView runs either at once (forceLoad) or from lazyLoad.
 * Refreshes of every kind go through loadData, which throttles requests and asks the view model to
 * query. The three LiveData observers in subscribeToModel then update the adapter, the notice
 * banner, the footer and the refresh spinner. Rx events filtered by cid drive extra refreshes,
 * item removal and replacement, and city selection.
 */
package com.box.module_pgc.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.ImageLoader.GlideImageLoader;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.feed.NewsFeedCache;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.guide.core.GuideController;
import com.box.lib_common.guide.core.GuideInfo;
import com.box.lib_common.guide.listener.OnGuideChangedListener;
import com.box.lib_common.guidefactory.GuideHelperFactory;
import com.box.lib_common.guide.model.GuideBuilder;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ActivityUtils;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_common.widget.DislikePopup;
import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.lib_ijkplayer.player.BaseIjkVideoView;
import com.box.lib_ijkplayer.player.PlayerManager;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnPgcItemClickListener;
import com.box.module_pgc.view.adapter.ArticleListAdapter;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/news/ArticleList")
public class ArticleListFragment extends BaseFragment {
    /**
     * Channel id. Compared with Constants.LOCAL_CID to choose local mode, passed to every
     * view-model query and the ad config lookup, and matched against each Rx event's param to
     * decide whether the event applies here.
     */
    @Autowired String cid;
    /**
     * When true, onViewCreated runs initView straight away instead of waiting for lazyLoad.
     * initLoad resets it to false.
     */
    @Autowired boolean forceLoad;
    /**
     * Empty means no city has been chosen. The rx_city_select and rx_city_change events overwrite
     * it with the chosen city's id as a string.
     */
    @Autowired String cval; //本地频道城市id

    /**
     * In milliseconds. loadData drops any request that comes no more than this long after the last
     * accepted one.
     */
    private static final int MIN_REFRESH_DELAY_TIME = 200;
    /**
     * Modes stored by setFragmentStateMode. ARTICLE and HAVE_CITY show the feed; NO_CITY shows
     * only the city chooser.
     */
    private static final int ARTICLE = 0;
    private static final int HAVE_CITY = 1;
    private static final int NO_CITY = 2;

    @BindView(R2.id.fl_city_select_layout)
    FrameLayout mCitySelectLayout;
    @BindView(R2.id.article_layout)
    LinearLayout mArticle_layout;
    /**
     * Size of the list the last time new data arrived. An equal size on the next delivery means
     * "no more articles", and the difference in sizes is the count shown in the notice. While it
     * is 0, a load error shows the full network-error view.
     */
    private int lastListSize;
    /**
     * True from the moment a pull-up load adds the loading footer until data or an error removes
     * it. It stops repeated scroll events from adding more footers or starting more loads.
     */
    private boolean isBottomLoading = false;
    /**
     * Set once initView has run, by initLoad or the city chooser path, so lazyLoad never runs
     * initView twice.
     */
    private boolean load = false;
    /**
     * Set in onViewCreated. lazyLoad needs it because initView touches the bound views.
     */
    private boolean viewCreated = false;
    /**
     * Time of the last request loadData accepted, used for the MIN_REFRESH_DELAY_TIME throttle.
     */
    private long lastRefreshTime = 0;
    /**
     * Type of the last accepted load ("autorefresh", "pulldown" or "pullup"). A "pullup" here
     * suppresses the "N new articles" notice.
     */
    private String mCurrentActionType;

    private int mFragmentState;
    /**
     * City-chooser child fragment, created only in NO_CITY mode and removed once a city is
     * selected.
     */
    private BaseFragment localFragment;

    /**
     * Content position stored when the reading guide is shown. onRemoved opens the article at this
     * index after clamping it to the list size.
     */
    private int mFirstVisibleItemPosition;
    private Context mContext;

    private AdAdapterWrapper adapterWrapper;
    private PgcListViewModel mPgcListViewModel;
    private RelatedLinearLayoutManager mRelatedLinearLayoutManager;
    private ArticleListAdapter mNewsAdapter;
    private DislikePopup mDislikePopup;

    @BindView(R2.id.notifyText)
    TextView mNotifyText;
    @BindView(R2.id.placeHolder)
    ImageView mPlaceHolder;
    @BindView(R2.id.mRecyclerView)
    MkitRecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    MultiSwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.stub_net_error)
    ViewStub stubNetError;

    /**
     * Both views come from stubNetError, which setNetError inflates lazily; they stay null until
     * an error first has to be shown.
     */
    private ImageView ivRefresh;
    private LinearLayout llNetworkError;
    private Unbinder unbinder;
    /**
     * Created in onCreateView. Every delayed notice animation is posted here so onDestroyView can
     * cancel it.
     */
    private Handler mHandler;

    /**
     * Click handler of the retry button in the network-error view.
     */
    private void autoRefresh(View v) {
        mRefreshLayout.setRefreshing(true);
        loadData("autorefresh",0);
    }

    /**
     * The view model must exist before subscribeToModel and loadData use it. initRecyclerView must
     * run before the first data arrives, because the observers write into mNewsAdapter and
     * adapterWrapper. The city header can only be added once adapterWrapper exists, which is why
     * that step comes last.
     */
    private void initLoad() {
        load = true;
        forceLoad = false;
        mPgcListViewModel = ViewModelProviders.of(this).get(PgcListViewModel.class);
        subscribeToModel();
        initRecyclerView();
        initRefreshLayout();
        loadData("autorefresh",0);

        ExposureRecorder.getInstance().loadStoredRecords(mContext);

        if(getFragmentState() == HAVE_CITY){
            adapterWrapper.addHeaderView(R.layout.pgc_item_select_city);
        }
    }

    /**
     * The child fragment is looked up through ARouter's "/pgc/fragment/local" route with this cid
     * and placed in the city-select container. runOnCommit sets its visible hint only after the
     * transaction has run, so the child is attached when the hint is set.
     */
    private void initLocalFragment(){
        localFragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/local")
                .withString("cid",cid).navigation(mContext);

        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_city_select_layout, localFragment)
                .runOnCommit(() -> localFragment.setUserVisibleHint(true))
                .commit();
    }


    /**
     * ArticleListAdapter holds the feed items, and AdAdapterWrapper wraps it to insert ads,
     * headers and a footer. The wrapper is what the RecyclerView sees, so the positions it reports
     * are wrapper positions, and callers convert them with getContentPosition. The ad config is
     * queried with location 1 and this channel's cid.
     */
    private void initRecyclerView() {
        List<NewsFeedItem> newsDataList = new ArrayList<>();
        mNewsAdapter = new ArticleListAdapter(this, newsDataList);
        adapterWrapper = new AdAdapterWrapper(getActivity(),mNewsAdapter);
        MkitAdChannelConfig channelConfig = MkitAdCache.getInstance(mContext).queryAdChannelConfigByLocationAndChannel(1, cid);
        adapterWrapper.setChannelConfig(channelConfig, cid);
        mNewsAdapter.setItemClickListener(mNewsClickListener);
        final LinearLayoutManager linearLayoutManager = mRelatedLinearLayoutManager = new RelatedLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapterWrapper);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                IjkVideoView player = view.findViewById(R.id.iv_play);
                if (player != null && !player.isFullScreen()) {
                    player.releaseVideo();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount, itemCount, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused during any drag or fling and resumed only when the
                // list goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.resumeRequests(mContext);
                } else {
                    GlideImageLoader.pauseRequests(mContext);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check for the bottom.
                if (dy > 0) {
                    RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Example: 30 items, 6 children attached and last visible position 24 gives 6
                    // + 24 = 30 >= 30, so the next page starts loading while about a screen of
                    // rows is still left.
                    if (!isBottomLoading && (childCount + lastVisiblePosition) >= itemCount) {
                        // The flag is set before the footer is added so that the scroll events
                        // that follow, while the load runs, skip this block.
                        isBottomLoading = true;
                        adapterWrapper.addFooterView(R.layout.item_loading);
                        loadData("pullup", 0);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initRefreshLayout() {
        if(mRefreshLayout != null){
            mRefreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            mRefreshLayout.setOnRefreshListener(() -> pullDownRefresh());
        }

    }

    /**
     * The placeholder is scaled uniformly so its drawable fills the screen width. For example, a
     * 360 px wide drawable on a 1080 px screen gets scale 3 on both axes. It needs the bound views
     * and a non-null drawable, so it can only run after onViewCreated.
     */
    private void initView() {
        Matrix local_matrix = mPlaceHolder.getImageMatrix();
        float local_temp = mPlaceHolder.getDrawable().getIntrinsicWidth();
        float local_widthScale = getResources().getDisplayMetrics().widthPixels / local_temp;
        local_matrix.postScale(local_widthScale, local_widthScale);
        mPlaceHolder.setImageMatrix(local_matrix);

        // Local channel with a city: HAVE_CITY plus the feed. Local channel without a city:
        // NO_CITY with only the chooser. Any other channel: ARTICLE plus the feed.
        if (isLocalChannel()) {
            if (isSelectCity()) {
                setFragmentStateMode(HAVE_CITY);
                initLoad();
            } else {
                setFragmentStateMode(NO_CITY);
                // initLoad is skipped in this branch, so load is set here to keep lazyLoad from
                // running initView again. The feed starts later, from rx_city_select.
                load = true;
                initLocalFragment();
            }
        } else {
            setFragmentStateMode(ARTICLE);
            initLoad();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Reacts only when the event name is "RX_SCROLL_TOP" and its param is "ArticleListFragment".
     * It smooth-scrolls to the top and sends a "scrollToBack" log.
     */
    private void scrollTop(RxEvent event) {
        if (TextUtils.equals("RX_SCROLL_TOP", event.getName()) && TextUtils.equals("ArticleListFragment", event.getParam())) {
            mRecyclerView.smoothScrollToPosition(0);
            LogReporter.Builder reporter = new LogReporter.Builder();
            reporter.setAct("scrollToBack");
            reporter.build(mContext).sendBeanLog();
        }
    }

    /**
     * Acts only on "RX_TO_SHOW_NEW_WELFARE". It returns quietly until the list has a laid-out
     * first child and the adapter and layout manager exist.
     */
    private void guide(String key) {
        if (TextUtils.equals("RX_TO_SHOW_NEW_WELFARE", key)) {
            View child = mRecyclerView != null ? mRecyclerView.getChildAt(0) : null;
            if (child == null) {
                return;
            }
            if (mNewsAdapter == null || mRelatedLinearLayoutManager == null) {
                return;
            }
            // Converts the first visible wrapper position into a content position through the
            // adapter. onRemoved later uses this value to pick the article to open.
            mFirstVisibleItemPosition = mNewsAdapter.getRealPosition(mRelatedLinearLayoutManager.findFirstVisibleItemPosition());
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
            View view = LayoutInflater.from(mContext).inflate(R.layout.rozdhan_guide_one, null);
            ImageView iv_guide = view.findViewById(R.id.iv_guide);
            ImageRequestBuilder.with(this).load(R.raw.guide_touch, iv_guide);
            // Walks exactly five parents up to the CoordinatorLayout that holds the tab layout.
            // Any change to that nesting in the layout files breaks this cast.
            CoordinatorLayout rlMain = (CoordinatorLayout) mRecyclerView.getParent().getParent().getParent().getParent().getParent();
            View tipView = rlMain.findViewById(R.id.tabLayout);
            GuideBuilder builder = GuideBuilder.create();
            // The guide highlights the tab layout, offset by half the height of the first list
            // row.
            builder.setTarget(tipView, true, child.getHeight() / 2);
            builder.setCustomView(view);
            if (builder == null) {
                return;
            }
            guideJump(builder, "read_article_guide_one");
        }
    }

    /**
     * When the guide is dismissed, it opens the article at the stored position. For example, a
     * stored position of 12 with only 10 items opens index 9. An empty or missing list opens
     * nothing.
     */
    private void guideJump(GuideBuilder builder, String type) {
        GuideController controller = GuideHelperFactory.forFragment(this);
        controller.setGuideTag(type);
        controller.setListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(GuideInfo component) {

            }

            @Override
            public void onRemoved(GuideInfo component) {
                List<NewsFeedItem> items = mPgcListViewModel.getNewDataList().getValue();
                if (null == items || items.isEmpty()) {
                    return;
                }
                if (mFirstVisibleItemPosition >= items.size()) {
                    mFirstVisibleItemPosition = items.size() - 1;
                }
                Routers.openArticleDetail(getActivity(), items.get(mFirstVisibleItemPosition), "list", 0, mFirstVisibleItemPosition, 0);
            }
        });
        controller.addGuide(builder);
        controller.show();
    }

    private boolean isLocalChannel() {
        return TextUtils.equals(cid, Constants.LOCAL_CID);
    }

    private boolean isSelectCity() {
        return !TextUtils.isEmpty(cval);
    }

    /**
     * Only NO_CITY hides the feed. ARTICLE leaves the placeholder's visibility as it was, while
     * HAVE_CITY shows it.
     */
    private void setFragmentStateMode(int mode){
        mFragmentState = mode;
        switch (mFragmentState) {
            case ARTICLE:
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case HAVE_CITY:
                mPlaceHolder.setVisibility(View.VISIBLE);
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case NO_CITY:
                mPlaceHolder.setVisibility(View.GONE);
                mArticle_layout.setVisibility(View.GONE);
                mCitySelectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int getFragmentState() {
        return mFragmentState;
    }

    /**
     * Reports the dislike, then removes the row from both the wrapper and the view model's list so
     * the two stay aligned. The list is edited in place without setValue, so the observers are not
     * notified.
     */
    private void dislikeNews(String uuid, String cid, int atype, int sourceId, int position) {
        LikeHelper.dislikeArticle2(mContext, uuid, cid, atype, sourceId);
        // The content position has to be read before removeItem, because removing the row shifts
        // the wrapper's position mapping.
        int mContentPosition = adapterWrapper.getContentPosition(position);
        adapterWrapper.removeItem(position);
        if (mPgcListViewModel.getNewDataList().getValue() != null) {
            mPgcListViewModel.getNewDataList().getValue().remove(mContentPosition);
        }
        showNotice(1, getResources().getString(R.string.reducerelated));
    }

    private void pullDownRefresh() {
        loadData("pulldown",0);
        mRefreshLayout.setRefreshing(true);
    }

    private void dislikeNewsFromPopup(String uuid, String cid, int atype, int sourceId, int position, View view) {
        dislikeNews(uuid, cid, atype, sourceId, position);
    }

    /**
     * pop dislike popup window
     */
    private void popDislikeWindow(View anchorView, String uuid, String cid, int atype, int sourceId, int position) {
        // On API 24 and API 18 the item is disliked directly with no popup. On other versions a
        // popup is shown, and any exception while showing it falls back to the direct dislike.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dislikeNews(uuid, cid, atype, sourceId, position);
        } else {
            try {
                if (mDislikePopup == null) {
                    mDislikePopup = new DislikePopup(getActivity());
                }
                mDislikePopup.show(anchorView);
                // The single popup instance is reused, so the listener is replaced on every call
                // to make it act on the item just tapped.
                mDislikePopup.setOnDislikeClickListener(view -> dislikeNewsFromPopup(uuid, cid, atype, sourceId, position, view));
            } catch (Exception e) {
                dislikeNews(uuid, cid, atype, sourceId, position);
            }
        }
    }

    /**
     * The stub is inflated only when the error view has to be shown, so a GONE request before that
     * is a no-op. Afterwards the cached views are reused, because a ViewStub can be inflated only
     * once.
     */
    private void setNetError(int flag) {
        if (ivRefresh == null || llNetworkError == null) {
            if (flag == View.GONE) {
                return;
            }
            View inflate = stubNetError.inflate();
            llNetworkError = inflate.findViewById(R.id.network_error);
            ivRefresh = inflate.findViewById(R.id.refresh);
            ivRefresh.setOnClickListener(new SafeClickListener(v -> autoRefresh(v)));
        }
        llNetworkError.setVisibility(flag);
    }

    /**
     * Type 0 parses value as an integer and formats it into the update-count pattern, so "8" shows
     * a count of 8; non-numeric text there throws NumberFormatException. Every other type shows
     * value as given. One second later the banner and the refresh layout slide up by their own
     * height over 400 ms, and the banner is hidden when the animation ends.
     */
    private void showNotice(int type, String value) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotifyText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mNotifyText.setVisibility(View.VISIBLE);
        if (type == 0) {
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(value)));
        } else {
            mNotifyText.setText(value);
        }
        // Posted through mHandler so onDestroyView can cancel it before the views are unbound.
        mHandler.postDelayed(() -> startNoticeAnimation(animation), 1000);
    }

    private void startNoticeAnimation(TranslateAnimation animation) {
        mNotifyText.startAnimation(animation);
        // The same animation instance drives both views, so they move together.
        mRefreshLayout.startAnimation(animation);
    }

    /**
     * All three observers are bound to this fragment's lifecycle through observe(this, ...).
     */
    private void subscribeToModel() {
        mPgcListViewModel.getNewDataList().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // Any delivery of data, even an empty one, hides the network-error view.
                setNetError(View.GONE);
                if (null != data && data.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    // Example: 20 items last time and 20 now means nothing new arrived, so the "no
                    // more" notice is shown and any loading footer is dropped. With 28 now, the
                    // notice reports 8 new items, unless the load was a pull-up.
                    if (data.size() == lastListSize) {
                        showNotice(1, getResources().getString(R.string.article_nomore));
                        if (isBottomLoading) {
                            adapterWrapper.removeFooterView();
                            isBottomLoading = false;
                        }
                    } else {
                        if (!TextUtils.equals(mCurrentActionType, "pullup")) {
                            // On the first delivery lastListSize is 0, so 15 items give a notice
                            // of 15.
                            int num = data.size() - lastListSize;
                            showNotice(0, String.valueOf(num));
                        }
                        lastListSize = data.size();
                        if (isBottomLoading) {
                            mNewsAdapter.removeFooterView();
                            isBottomLoading = false;
                            mNewsAdapter.updateDataList(data);
                        } else {
                            mNewsAdapter.updateDataList(data);
                            // Posted so the jump to the top runs after the RecyclerView has
                            // processed the new data.
                            mRecyclerView.post(() -> scrollToTop());
                        }
                    }
                } else {
                    // A null or empty list also shows "no more" and leaves the current rows as
                    // they are.
                    showNotice(1, getResources().getString(R.string.article_nomore));
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            private void scrollToTop() {
                if(mRecyclerView != null){
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // On a load error the "no net" notice is shown. A pull-up only loses its footer, the full
        // error view appears only if nothing has been shown yet (lastListSize 0), and otherwise
        // the existing list stays.
        mPgcListViewModel.getIsLoadError().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean data) {
                showNotice(2, getResources().getString(R.string.nonet));
                if (isBottomLoading) {
                    setNetError(View.GONE);
                    mNewsAdapter.removeFooterView();
                    isBottomLoading = false;
                } else if (lastListSize == 0) {
                    setNetError(View.VISIBLE);
                }
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Only the first top item is used, and it is shown through the video-play header. An empty
        // list, or an error, removes the header.
        mPgcListViewModel.getTopDataList().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                if(null != data && data.size() > 0){
                    mPlaceHolder.setVisibility(View.GONE);
                    mNewsAdapter.setTopNews(data.get(0));
                    adapterWrapper.addHeaderView(R.layout.pgc_item_video_play);
                } else {
                    adapterWrapper.removeHeaderView();
                }
            }

            @Override
            protected void onError(Exception e) {
                if (null != adapterWrapper) {
                    adapterWrapper.removeHeaderView();
                }
            }
        });

    }

    /**
     * Callbacks from ArticleListAdapter rows. The obj argument of onDislikeClick must be a
     * NewsFeedItem.
     */
    OnPgcItemClickListener mNewsClickListener = new OnPgcItemClickListener() {
        @Override
        public void onDislikeClick(View view, Object obj, int position) {
            NewsFeedItem removeItem = (NewsFeedItem) obj;
            popDislikeWindow(view, removeItem.getUuid(), removeItem.getCid(), removeItem.getAtype(), removeItem.getSourceId(), position);
        }

        @Override
        public void onLastReadClick() {
            // The "last read" row refreshes with action 2 and jumps to the top.
            mRefreshLayout.setRefreshing(true);
            loadData("pulldown",2);
            mRecyclerView.scrollToPosition(0);
        }

        @Override
        public void articleReadClick(Object obj, int position) {

        }

        @Override
        public void onBindDataCallBack(int position) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate; the adapters, caches, reporters and loaders below all take it as their
        // context.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation and refills cid, forceLoad and cval from the arguments
        // before any of them is read.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_list, container, false);
        mHandler = new Handler();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Cancels pending notice animations, which would otherwise touch views that unbind() below
        // releases.
        mHandler.removeCallbacksAndMessages(null);
        if (mPgcListViewModel != null) {
            mPgcListViewModel.clearModel();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        if (forceLoad) {
            initView();
        }
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video that PlayerManager reports as current, if any, whenever this fragment
        // pauses.
        if (PlayerManager.getInstance().getCurrentView() != null) {
            PlayerManager.getInstance().getCurrentView().pause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the current video, if any, when the fragment is destroyed.
        if (PlayerManager.getInstance().getCurrentView() != null) {
            PlayerManager.getInstance().getCurrentView().release();
        }
        super.onDestroy();
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        scrollTop(event);
        guide(event.getName());
        if (!TextUtils.equals(cid, event.getParam()) || (event.getArgs().length >= 3 && event.getCode() < 0)) {
            return;
        }

        switch (event.getName()) {
            // A tab tap reloads with action 1. A bottom-bar tap reloads with action 4; loadData
            // still turns the spinner on if it accepts the request.
            case "tab_refresh":
                mRefreshLayout.setRefreshing(true);
                loadData("pulldown",1);
                mRecyclerView.scrollToPosition(0);
                break;
            case "bottom_refresh":
                loadData("pulldown",4);
                mRecyclerView.scrollToPosition(0);
                break;
            case "update_remove":
                showNotice(3, getResources().getString(R.string.reducerelated));
                // The event code is a wrapper position. It is converted before removal for the
                // same reason as in dislikeNews.
                int mContentPosition = adapterWrapper.getContentPosition(event.getCode());
                adapterWrapper.removeItem(event.getCode());
                if (mPgcListViewModel.getNewDataList().getValue() != null) {
                    mPgcListViewModel.getNewDataList().getValue().remove(mContentPosition);
                }
                break;
            case "update_update":
                // Replaces the row in the wrapper, then writes the same item into the view model's
                // list at the matching content position.
                adapterWrapper.changeItem(event.getData(), event.getCode());
                if (mPgcListViewModel.getNewDataList().getValue() != null) {
                    int mContentPosition1 = adapterWrapper.getContentPosition(event.getCode());
                    mPgcListViewModel.getNewDataList().getValue().set(mContentPosition1, (NewsFeedItem) event.getData());
                }
                break;
            case "RX_AD_CLOSED":
                BaseIjkVideoView view = PlayerManager.getInstance().getCurrentView();
                if (view != null) {
                    view.stop();
                }
                break;
            case "rx_city_select":
                // Ignored outside the local channel. Selecting a city switches to HAVE_CITY and
                // runs the full initLoad, then removes the chooser fragment and hides the keyboard
                // if the holding activity is still alive.
                if (!isLocalChannel()) return;
                    cval = String.valueOf(((CityBean) event.getData()).getId());
                    setFragmentStateMode(HAVE_CITY);
                    initLoad();
                    if (localFragment != null){
                        getChildFragmentManager().beginTransaction()
                                .remove(localFragment)
                                .commit();
                    }
                    if(ActivityUtils.isAlive(getHoldingActivity())){
                        getHoldingActivity().hidekeyboard();
                    }
                break;
            case "rx_city_change":
                if (!isLocalChannel()) return;
                    // Changing the city keeps the current mode and just reloads with the new city
                    // id.
                    cval = String.valueOf(((CityBean) event.getData()).getId());
                    loadData("autorefresh",0);
                break;
            case "ad_impression_interstitial":
                BaseIjkVideoView view3 = PlayerManager.getInstance().getCurrentView();
                if (view3 != null) {
                    view3.pause();
                }
                break;
            case "preload_detail":
                // The event data is a key into NewsFeedCache. The cached feed is passed to the
                // preload query and then removed from the cache.
                String receptId = ((String) event.getData());
                mPgcListViewModel.queryPreloadDetails(cid, NewsFeedCache.getInstance().getFeedMap().get(receptId));
                NewsFeedCache.getInstance().removeFeed(receptId);
                break;
        }
    }

    /**
     * Every call posts "award_refresh" and sends a "refresh" analytics event, even when the
     * throttle drops the request. For one package name, an "autorefresh" on a non-local channel
     * also queries the top item, and that query runs before the throttle.
     */
    private void loadData(String type, int action) {
        EventBus.getInstance().post(new RxEvent("award_refresh"));
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") && TextUtils.equals(type, "autorefresh")
                && !TextUtils.equals(cid, Constants.LOCAL_CID)) {
            mPgcListViewModel.queryNewsTop(cid, cval);
        }
        long currentTime = System.currentTimeMillis();
        // Example: last accepted at 1000 ms and now 1150 gives 150, which is not > 200, so the
        // request is dropped and any footer removed. At 1201 the request is accepted.
        if (currentTime - lastRefreshTime > MIN_REFRESH_DELAY_TIME) {
            // Pull-ups rely on the footer to show progress, so the spinner stays off.
            if (!TextUtils.equals(type, "pullup")) {
                mRefreshLayout.setRefreshing(true);
            }
            lastRefreshTime = currentTime;
            mCurrentActionType = type;
            // The action code is sent as a string together with the type, channel and city.
            mPgcListViewModel.queryNewsData(type, cid, String.valueOf(action), cval);
        } else {
            if (isBottomLoading) {
                adapterWrapper.removeFooterView();
            }
            isBottomLoading = false;
        }
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("refresh");
        builder.putParam(type, action);
        builder.send();
    }
}
