/*
 * Shows a scrolling list of news articles for one channel, backed by a ViewModel whose LiveData
 * lists drive the adapter. Setup runs once per created view: onViewCreated or lazyLoad calls
 * initView, which picks one of three layout modes. Except when a local channel has no city yet,
 * initView then runs initLoad to create the ViewModel, subscribe observers, build the list and
 * request data. List requests go through loadData, which throttles them, and the observers then
 * update the adapter, footer, notices and error view. Bus events reaching onRxEvent refresh,
 * replace or remove items, switch the city, or pause and stop video and show a guide overlay.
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
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.guide.core.GuideController;
import com.box.lib_common.guide.core.GuideInfo;
import com.box.lib_common.guide.listener.OnGuideChangedListener;
import com.box.lib_common.guide.model.GuideBuilder;
import com.box.lib_common.guidefactory.GuideHelperFactory;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.feed.NewsFeedCache;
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
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.PlayerManager;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnPgcItemClickListener;
import com.box.module_pgc.view.adapter.ArticleListAdapterNew;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/news/NewArticleList")
public class NewArticleListFragment extends BaseFragment {

    /**
     * Minimum gap in milliseconds between two accepted list requests in loadData.
     */
    private static final int MIN_REFRESH_DELAY_TIME = 200;
    /**
     * Layout modes kept in mFragmentState. ARTICLE is for ordinary channels, HAVE_CITY for the
     * local channel with a chosen city (list plus a city header), and NO_CITY for the local
     * channel without one, where only the city picker child fragment shows.
     */
    private static final int ARTICLE = 0;
    private static final int HAVE_CITY = 1;
    private static final int NO_CITY = 2;
    private Unbinder unbinder;

    @BindView(R2.id.mRecyclerView)
    MkitRecyclerView mRecyclerView;

    @BindView(R2.id.mRefreshLayout)
    MultiSwipeRefreshLayout mRefreshLayout;

    @BindView(R2.id.placeHolder)
    ImageView mPlaceHolder;

    @BindView(R2.id.notifyText)
    TextView mNotifyText;

    @BindView(R2.id.stub_net_error)
    ViewStub stubNetError;

    @BindView(R2.id.fl_city_select_layout)
    FrameLayout mCitySelectLayout;

    @BindView(R2.id.article_layout)
    LinearLayout mArticle_layout;

    /**
     * Set when a pull-up footer is added and cleared when a response, an error or a dropped
     * request removes it; while it is set the scroll listener starts no further pull-up.
     */
    private boolean isBottomLoading = false;
    /**
     * Set once initView has run for the current view. lazyLoad checks it so initView does not run
     * a second time.
     */
    private boolean load = false;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so lazyLoad only initialises while a
     * bound view exists.
     */
    private boolean viewCreated = false;
    private LinearLayout llNetworkError;
    private ImageView ivRefresh;

    /**
     * Filled from the arguments by the injection in onCreateView. cid picks the channel and is
     * matched against event params in onRxEvent, forceLoad makes onViewCreated initialise at once,
     * and cval is the city value sent with each query (empty means no city chosen).
     */
    @Autowired
    String cid;
    @Autowired
    boolean forceLoad;
    @Autowired
    String cval;

    private Context mContext;
    /**
     * Size of the list last given to the adapter; the next delivery is compared with it to count
     * new items or to detect that nothing new came, and it is reset to 0 in onDestroyView.
     */
    private int lastListSize;
    private PgcListViewModel mPgcListViewModel;
    private ArticleListAdapterNew mNewsAdapter;
    private AdAdapterWrapper adapterWrapper;
    private DislikePopup mDislikePopup;
    private long lastRefreshTime = 0;
    private Handler mHandler;
    /**
     * Action of the last accepted request; the data observer reads it to skip the new-items notice
     * after a pull-up.
     */
    private String mCurrentActionType;
    /**
     * Written by guide and read later by the guide's removal listener, so it holds the item to
     * open once the overlay closes.
     */
    private int mFirstVisibleItemPosition;
    private int mFragmentState;
    private BaseFragment localFragment;
    private RelatedLinearLayoutManager mRelatedLinearLayoutManager;

    /**
     * Item callbacks handed to the adapter in initRecyclerView.
     */
    OnPgcItemClickListener mNewsClickListener = new OnPgcItemClickListener() {

        @Override
        public void articleReadClick(Object item, int position) {
            // Only logs the click with the item's atype, position and title; non-NewsFeedItem rows
            // are ignored.
            if (item instanceof NewsFeedItem) {
                NewsFeedItem newsFeedItem = (NewsFeedItem) item;

                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("click_news");
                builder.setAtype(newsFeedItem.getAtype() + "");
                builder.setServiceState(position + "");
                builder.setFromid(newsFeedItem.getTitle());
                LogReporter logReporter = builder.build(getActivity().getApplicationContext());
                logReporter.sendBeanLog();
            }
        }

        @Override
        public void onDislikeClick(View view, Object item, int position) {

            NewsFeedItem newsFeedItem = (NewsFeedItem) item;
            // Either opens the dislike popup or removes the item at once (see popDislikeWindow),
            // then logs the click in the same shape as a read click.
            popDislikeWindow(view, newsFeedItem.getUuid(), newsFeedItem.getCid(), newsFeedItem.getAtype(), newsFeedItem.getSourceId(), position);

            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("dislikeclick_news");
            builder.setAtype(newsFeedItem.getAtype() + "");
            builder.setServiceState(position + "");
            builder.setFromid(newsFeedItem.getTitle());
            LogReporter logReporter = builder.build(getActivity().getApplicationContext());
            logReporter.sendBeanLog();
        }

        @Override
        public void onLastReadClick() {
            // Shows the spinner, asks for a pull-down with scheme 2 and jumps to the top so the
            // fresh items are in view.
            mRefreshLayout.setRefreshing(true);
            loadData("pulldown", 2);
            mRecyclerView.scrollToPosition(0);
        }

        @Override
        public void onBindDataCallBack(int position) {
        }
    };


    /**
     * position arrives as an adapter position, which can differ from the index in the data list;
     * it is converted to a content position before removeItem runs, so the mapping is read while
     * the row still exists.
     */
    private void dislikeNews(String uuid, String cid, int atype, int sourceId, int position) {
        LikeHelper.dislikeArticle2(mContext, uuid, cid, atype, sourceId);
        int adapterPosition = position;
        position = adapterWrapper.getContentPosition(adapterPosition);
        adapterWrapper.removeItem(adapterPosition);
        // Removes the same item from the ViewModel's list, so later lookups by content index, such
        // as the guide's, find what is shown.
        if (mPgcListViewModel.getNewDataList().getValue() != null) {
            mPgcListViewModel.getNewDataList().getValue().remove(position);
        }
        // Any non-zero code makes showNotice display the string as given.
        showNotice(1, getResources().getString(R.string.reducerelated));
    }

    private void pullDownRefresh() {
        loadData("pulldown", 0);
        mRefreshLayout.setRefreshing(true);
    }

    private void dislikeNewsFromPopup(String uuid, String cid, int atype, int sourceId, int pos, View v) {
        dislikeNews(uuid, cid, atype, sourceId, pos);
    }


    private int getFragmentState() {
        return mFragmentState;
    }

    /**
     * Runs only for the RX_TO_SHOW_NEW_WELFARE event and only when the list already has a first
     * child, an adapter and a layout manager.
     */
    private void guide(String action) {
        if (TextUtils.equals("RX_TO_SHOW_NEW_WELFARE", action)) {
            View child = null;
            if (mRecyclerView != null)
                child = mRecyclerView.getChildAt(0);

            if (child != null && mNewsAdapter != null && mRelatedLinearLayoutManager != null) {
                // Converts the first visible layout position to the adapter's real position and
                // remembers it for guideJump.
                mFirstVisibleItemPosition = mNewsAdapter.getRealPosition(mRelatedLinearLayoutManager.findFirstVisibleItemPosition());
                mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
                View guideOne = LayoutInflater.from(mContext).inflate(R.layout.rozdhan_guide_one, null);

                ImageView im = guideOne.findViewById(R.id.iv_guide);
                ImageRequestBuilder.with(this).load(R.raw.guide_touch, im);

                // Walks five parents up from the list to reach the CoordinatorLayout that holds
                // the tab layout; the cast relies on exactly that nesting.
                CoordinatorLayout coordinat = ((CoordinatorLayout) mRecyclerView.getParent().getParent().getParent().getParent().getParent());
                View tabLayout = coordinat.findViewById(R.id.tabLayout);

                GuideBuilder builder = GuideBuilder.create();
                // Highlights the tab layout, passing half the first row's height as the last
                // argument.
                builder.setTarget(tabLayout, true, child.getHeight() / 2);
                builder.setCustomView(guideOne);
                if (builder == null) return;
                guideJump(builder, "read_article_guide_one");

            }
        }
    }

    /**
     * Shows the built guide under the given tag; when the overlay is removed the listener opens
     * the detail page of the item remembered by guide.
     */
    private void guideJump(GuideBuilder builderOne, String tag) {
        GuideController unity = GuideHelperFactory.forFragment(this);
        unity.setGuideTag(tag);
        unity.setListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(GuideInfo guideInfo) {
            }

            @Override
            public void onRemoved(GuideInfo guideInfo) {
                List<NewsFeedItem> list = mPgcListViewModel.getNewDataList().getValue();
                if (list == null) return;
                // Clamps the remembered index to the last item, e.g. index 12 with 10 items opens
                // index 9.
                if (mFirstVisibleItemPosition >= list.size()) {
                    mFirstVisibleItemPosition = list.size() - 1;
                }
                Routers.openArticleDetail(getActivity(), list.get(mFirstVisibleItemPosition), "list", 0,
                        mFirstVisibleItemPosition, 0);
            }
        });
        unity.addGuide(builderOne);
        unity.show();
    }

    /**
     * Retry handler for the network error view; the clicked View is not used.
     */
    private void autoRefresh(View v) {
        mRefreshLayout.setRefreshing(true);
        loadData("autorefresh", 0);
    }

    /**
     * Full list setup, called from initView and from the rx_city_select event. It marks the view
     * as loaded and clears forceLoad so a later view creation does not force a second start.
     */
    private void initLoad() {
        load = true;
        forceLoad = false;
        // The ViewModel is scoped to the fragment, not its view, so it outlives onDestroyView;
        // onViewCreated relies on that to run initView again for a new view.
        mPgcListViewModel = ViewModelProviders.of(this).get(PgcListViewModel.class);
        subscribeToModel();
        initRecyclerView();
        initRefreshLayout();
        loadData("autorefresh", 0);
        ExposureRecorder.getInstance().loadStoredRecords(mContext);
        // Only the local channel with a chosen city gets the city header row.
        if (getFragmentState() == HAVE_CITY) {
            adapterWrapper.addHeaderView(R.layout.pgc_item_select_city);
        }
    }

    /**
     * Used in NO_CITY mode: adds the routed local fragment, given cid, into the city select
     * container; the rx_city_select event removes it again.
     */
    private void initLocalFragment() {
        localFragment = (BaseFragment)
                ARouter.getInstance().build("/pgc/fragment/local")
                        .withString("cid", cid)
                        .navigation(mContext);
        getChildFragmentManager().beginTransaction().add(R.id.fl_city_select_layout, localFragment).commit();

    }

    /**
     * The adapter starts empty and gets its items from the observers; it is wrapped in
     * AdAdapterWrapper, configured with the ad channel config looked up for cid.
     */
    private void initRecyclerView() {
        List<NewsFeedItem> newsFeedItems = new ArrayList<>();
        mNewsAdapter = new ArticleListAdapterNew(this, newsFeedItems);
        adapterWrapper = new AdAdapterWrapper(getActivity(), mNewsAdapter);
        MkitAdChannelConfig config = MkitAdCache.getInstance(mContext).queryAdChannelConfigByLocationAndChannel(1, cid);
        adapterWrapper.setChannelConfig(config, cid);
        mNewsAdapter.setItemClickListener(mNewsClickListener);
        mRelatedLinearLayoutManager = new RelatedLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mRelatedLinearLayoutManager);
        mRecyclerView.setAdapter(adapterWrapper);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Stops a video in a row leaving the window so playback does not run off screen,
                // except when that player is full screen.
                IjkVideoView ijkPlayer = view.findViewById(R.id.iv_play);
                if (ijkPlayer != null && !ijkPlayer.isFullScreen()) {
                    ijkPlayer.stopPlayback();
                }
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int itemCount;
            int childCount;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a pull-up; e.g. 5 children, last visible 15
                // and 20 items give 5 + 15 >= 20, so the footer is added and a pull-up is
                // requested.
                if (dy > 0) {
                    RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (!isBottomLoading && childCount + lastVisiblePosition >= itemCount) {
                        isBottomLoading = true;
                        adapterWrapper.addFooterView(R.layout.item_loading);
                        loadData("pullup", 0);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image requests are paused while the list moves and resumed once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.resumeRequests(mContext);
                } else {
                    GlideImageLoader.pauseRequests(mContext);
                }
            }
        });
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(R.color.theme, R.color.cherry);
            mRefreshLayout.setOnRefreshListener(() -> {
                pullDownRefresh();
            });
        }
    }

    /**
     * Picks the layout mode from cid and cval, then either loads the list or shows the city
     * picker.
     */
    private void initView() {

        // Scales the placeholder so its width fills the screen, e.g. a 1080 px wide screen and a
        // 360 px wide drawable give a factor of 3, posted onto the current matrix.
        Matrix matrix = mPlaceHolder.getImageMatrix();
        float drawableWidth = mPlaceHolder.getDrawable().getIntrinsicWidth();
        float percent = getResources().getDisplayMetrics().widthPixels / drawableWidth;
        matrix.postScale(percent, percent);
        mPlaceHolder.setImageMatrix(matrix);

        if (isLocalChannel()) {
            if (isSelectCity()) {
                setFragmentStateMode(HAVE_CITY);
                initLoad();
            } else {
                setFragmentStateMode(NO_CITY);
                // Marked loaded even though initLoad does not run, so lazyLoad does not repeat
                // initView; the list starts later through rx_city_select.
                load = true;
                initLocalFragment();
            }
        } else {
            setFragmentStateMode(ARTICLE);
            initLoad();
        }

    }

    private boolean isLocalChannel() {
        return TextUtils.equals(cid, Constants.LOCAL_CID);
    }

    /**
     * Any non-empty cval counts as a chosen city.
     */
    private boolean isSelectCity() {
        return !TextUtils.isEmpty(cval);
    }


    /**
     * The notice text and the list slide with the same animation instance.
     */
    private void startNoticeAnimation(TranslateAnimation animation) {
        mNotifyText.startAnimation(animation);
        mRefreshLayout.startAnimation(animation);
    }

    /**
     * Sends one list request with the given action and scheme, unless the previous accepted
     * request was too recent.
     */
    private void loadData(String actionType, int scheme) {

        // Posted on every call, including calls that are dropped below.
        EventBus.getInstance().post(new RxEvent("award_refresh"));

        // Top news is only queried for automatic refreshes outside the local channel, and only
        // when the app's package name equals the fixed value.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")
                && TextUtils.equals(actionType, "autorefresh")
                && !TextUtils.equals(cid, Constants.LOCAL_CID)) {
            mPgcListViewModel.queryNewsTop(cid, cval);
        }

        long currentTime = System.currentTimeMillis();
        // Requests within 200 ms of the last accepted one are dropped, e.g. calls at t = 1000 and
        // t = 1150 accept only the first; lastRefreshTime moves only on acceptance.
        if (currentTime - lastRefreshTime > MIN_REFRESH_DELAY_TIME) {
            if (!TextUtils.equals(actionType, "pullup")) {
                // Pull-ups leave the spinner off because the footer row shows progress.
                mRefreshLayout.setRefreshing(true);
            }
            lastRefreshTime = currentTime;
            mCurrentActionType = actionType;
            mPgcListViewModel.queryNewsData(actionType, cid, String.valueOf(scheme), cval);
        } else {
            // A dropped call drops the footer and clears the flag so the next scroll can try the
            // pull-up again.
            if (isBottomLoading) {
                mNewsAdapter.removeFooterView();
            }
            isBottomLoading = false;
        }
        // The analytics event is sent on every call, with the scheme keyed by the action name.
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("refresh");
        builder.putParam(actionType, scheme);
        builder.send();
    }

    /**
     * Shows the dislike popup for one item; the dislike itself happens only when the popup reports
     * a click.
     */
    private void popDislikeWindow(View v, String uuid, String cid, int atype, int sourceId, int position) {

        int sdkInt = Build.VERSION.SDK_INT;
        // On SDK levels N and JELLY_BEAN_MR2 the popup is skipped and the item is disliked at
        // once.
        if (sdkInt == Build.VERSION_CODES.N || sdkInt == Build.VERSION_CODES.JELLY_BEAN_MR2) {

            dislikeNews(uuid, cid, atype, sourceId, position);
            return;
        }
        try {
            // A single popup is created on first use and reused afterwards.
            if (mDislikePopup == null) {
                mDislikePopup = new DislikePopup(getActivity());
            }
            mDislikePopup.show(v);
            // The listener is replaced after each show so it carries this call's item and
            // position.
            mDislikePopup.setOnDislikeClickListener(view -> {
                dislikeNewsFromPopup(uuid, cid, atype, sourceId, position, view);
            });

        } catch (Exception e) {

            // If creating or showing the popup throws, the item is disliked directly instead.
            dislikeNews(uuid, cid, atype, sourceId, position);
        }

    }

    /**
     * Reacts only to RX_SCROLL_TOP whose param names ArticleListFragment, scrolling smoothly to
     * the top and logging the action.
     */
    private void scrollTop(RxEvent rxEvent) {
        if (TextUtils.equals("RX_SCROLL_TOP", rxEvent.getName()) && TextUtils.equals("ArticleListFragment", rxEvent.getParam())) {
            mRecyclerView.smoothScrollToPosition(0);

            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("scrollToBack");
            LogReporter logReporter = builder.build(mContext);
            logReporter.sendBeanLog();
        }
    }

    /**
     * The mode is stored before the views change; initLoad reads it back through getFragmentState
     * to decide on the city header.
     */
    private void setFragmentStateMode(int mode) {
        mFragmentState = mode;
        switch (mode) {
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

            default:
                break;
        }
    }

    private void setNetError(int visibility) {
        if (ivRefresh == null || llNetworkError == null) {
            // Hiding before the stub was ever inflated does nothing, so the error layout is only
            // inflated when it first has to be shown.
            if (visibility == View.GONE) return;
            // A ViewStub inflates only once; onDestroyView clears both references so the next
            // view's stub is inflated afresh.
            View root = stubNetError.inflate();
            llNetworkError = root.findViewById(R.id.network_error);
            ivRefresh = root.findViewById(R.id.refresh);
            ivRefresh.setOnClickListener(
                    new SafeClickListener(
                            view -> {
                                autoRefresh(view);
                            }
                    )
            );
        }
        llNetworkError.setVisibility(visibility);
    }

    /**
     * Shows a one-line notice. Code 0 means response is a number to put into the update pattern,
     * and any other code shows response as text.
     */
    private void showNotice(int code, String response) {

        // Slides the views from their place up by their own height over 400 ms; when the animation
        // ends the notice is hidden.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f);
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
        if (0 == code) {
            // E.g. a response of "10" is parsed with Integer.valueOf and formatted into the update
            // string; a non-numeric string here would throw.
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(response)));
        } else {
            mNotifyText.setText(response);
        }
        // The slide starts one second later; onDestroyView clears pending callbacks so it never
        // runs on an unbound view.
        mHandler.postDelayed(() -> startNoticeAnimation(animation), 1000);
    }

    /**
     * Observers are bound to the view lifecycle, so each new view subscribes again through
     * initLoad.
     */
    private void subscribeToModel() {
        mPgcListViewModel.getNewDataList().observe(getViewLifecycleOwner(), new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> dataList) {

                // Any delivered list, even an empty one, hides the network error view.
                setNetError(View.GONE);

                if (dataList != null && dataList.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    // An unchanged size means nothing new came, e.g. 20 items after 20 shows the
                    // no-more notice and only drops a pull-up footer.
                    if (dataList.size() == lastListSize) {
                        if (isBottomLoading) {
                            mNewsAdapter.removeFooterView();
                            isBottomLoading = false;
                        }
                        showNotice(1, getResources().getString(R.string.article_nomore));
                    } else {
                        if (!TextUtils.equals(mCurrentActionType, "pullup"))
                            showNotice(0, String.valueOf(dataList.size() - lastListSize));
                        lastListSize = dataList.size();
                        if (isBottomLoading) {
                            mNewsAdapter.removeFooterView();
                            isBottomLoading = false;
                            mNewsAdapter.updateDataList(dataList);
                        } else {
                            mNewsAdapter.updateDataList(dataList);
                            // Refreshes are scrolled to the top after the list lays out; pull-ups
                            // keep the scroll position.
                            mRecyclerView.post(() -> {
                                scrollToTop();
                            });
                        }


                    }

                } else {
                    showNotice(1, getResources().getString(R.string.article_nomore));
                }
                // The spinner is stopped whatever the outcome, including an empty list.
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

            private void scrollToTop() {
                if (mRecyclerView != null)
                    mRecyclerView.scrollToPosition(0);
            }
        });

        // Any value on the error LiveData is treated as a load failure.
        mPgcListViewModel.getIsLoadError().observe(getViewLifecycleOwner(), new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean dataList) {

                showNotice(2, getResources().getString(R.string.nonet));

                if (isBottomLoading) {
                    setNetError(View.GONE);
                    mNewsAdapter.removeFooterView();
                    isBottomLoading = false;
                } else {
                    // The full-page error view appears only when nothing has been shown yet; with
                    // items on screen only the notice appears.
                    if (lastListSize == 0) setNetError(View.VISIBLE);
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


        // The first top item becomes the adapter's top news with a video header; an empty or null
        // list removes the header.
        mPgcListViewModel.getTopDataList().observe(getViewLifecycleOwner(), new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> newsFeedItem) {

                if (newsFeedItem != null && newsFeedItem.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    mNewsAdapter.setTopNews(newsFeedItem.get(0));
                    adapterWrapper.addHeaderView(R.layout.pgc_item_video_play);
                } else {
                    adapterWrapper.removeHeaderView();
                }
            }

            @Override
            protected void onError(Exception e) {

                if (adapterWrapper != null)
                    adapterWrapper.removeHeaderView();
            }
        });

    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // Runs initView only once per bound view: after onViewCreated and before initView has
        // marked it loaded.
        if (viewCreated && !load) {
            initView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first so cid, forceLoad and cval are set before onViewCreated reads
        // them.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_list, container, false);
        // Created here because showNotice posts its delayed animation through it.
        mHandler = new Handler();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases whichever player the shared PlayerManager currently holds.
        if (PlayerManager.getInstance().getCurrentView() != null)
            PlayerManager.getInstance().getCurrentView().release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPgcListViewModel != null)
            mPgcListViewModel.clearModel();
        // Resets per-view state so the next created view initialises from scratch and does not
        // compare against the old list size.
        load = false;
        viewCreated = false;
        lastListSize = 0;
        isBottomLoading = false;
        llNetworkError = null;
        ivRefresh = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlayerManager.getInstance().getCurrentView() != null) {
            PlayerManager.getInstance().getCurrentView().pause();
        }
    }

    /**
     * scrollTop and guide see every event; the rest only handles events whose param equals this
     * channel's cid.
     */
    @Override
    protected void onRxEvent(RxEvent rxEvent) {


        scrollTop(rxEvent);
        guide(rxEvent.getName());


        // Of those, events carrying three or more args are handled only when their code is not
        // negative.
        if (TextUtils.equals(cid, rxEvent.getParam()) && (rxEvent.getArgs().length < 3 || rxEvent.getCode() >= 0)) {
            switch (rxEvent.getName()) {
                case "update_update":
                    // The event code is an adapter position; it is mapped to a content position to
                    // replace the same item in the ViewModel's list.
                    adapterWrapper.changeItem(rxEvent.getData(), rxEvent.getCode());
                    if (mPgcListViewModel.getNewDataList().getValue() != null) {
                        int contentPosition = adapterWrapper.getContentPosition(rxEvent.getCode());
                        mPgcListViewModel.getNewDataList().getValue().set(contentPosition, (NewsFeedItem) rxEvent.getData());
                    }
                    break;

                case "update_remove":
                    showNotice(3, getResources().getString(R.string.reducerelated));
                    // Computed before removeItem, while the row still exists in the wrapper.
                    int contentPosition = adapterWrapper.getContentPosition(rxEvent.getCode());
                    adapterWrapper.removeItem(rxEvent.getCode());
                    if (mPgcListViewModel.getNewDataList().getValue() != null) {
                        mPgcListViewModel.getNewDataList().getValue().remove(contentPosition);
                    }
                    break;

                case "rx_city_change":
                    // Local channel only: the city id becomes cval and the list is reloaded as an
                    // automatic refresh.
                    if (!isLocalChannel()) return;
                    CityBean cityBean = (CityBean) rxEvent.getData();
                    cval = String.valueOf(cityBean.getId());
                    loadData("autorefresh", 0);
                    break;
                case "bottom_refresh":
                    // Reloads with scheme 4 without showing the spinner here; loadData shows it if
                    // the request is accepted.
                    loadData("pulldown", 4);
                    mRecyclerView.scrollToPosition(0);
                    break;

                case "tab_refresh":
                    mRefreshLayout.setRefreshing(true);
                    loadData("pulldown", 1);
                    mRecyclerView.scrollToPosition(0);
                    break;
                // Local channel only: switches to HAVE_CITY, runs the full list setup, drops the
                // city picker child fragment and hides the keyboard while the activity is alive.
                case "rx_city_select":
                    if (!isLocalChannel()) return;
                    CityBean cityBean1 = (CityBean) rxEvent.getData();
                    cval = String.valueOf(cityBean1.getId());
                    setFragmentStateMode(HAVE_CITY);
                    initLoad();
                    if (localFragment != null)
                        getChildFragmentManager().beginTransaction().remove(localFragment).commit();
                    if (ActivityUtils.isAlive(getHoldingActivity()))
                        getHoldingActivity().hidekeyboard();
                    break;

                case "preload_detail":
                    String link = (String) rxEvent.getData();
                    // Looks the cached feed item up by its link, asks the ViewModel to preload its
                    // details, then drops it from the cache.
                    mPgcListViewModel.queryPreloadDetails(cid, NewsFeedCache.getInstance().getFeedMap().get(link));
                    NewsFeedCache.getInstance().removeFeed(link);
                    break;

                case "RX_AD_CLOSED":
                    // A closed ad stops the current video, while an interstitial impression only
                    // pauses it.
                    BaseIjkVideoView ijkVideoView = PlayerManager.getInstance().getCurrentView();
                    if (ijkVideoView != null) {
                        ijkVideoView.stop();
                    }
                    break;

                case "ad_impression_interstitial":
                    BaseIjkVideoView player = PlayerManager.getInstance().getCurrentView();
                    if (player != null) {
                        player.pause();
                    }
                    break;


                default:
                    break;
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // Initialises at once instead of waiting for lazyLoad, and again for a view built anew
        // after an earlier initialisation.
        if (forceLoad || mPgcListViewModel != null) {
            initView();
        }

    }

}
