/*
 * Shows a pull-to-refresh list of award articles, with ads mixed in by an AdAdapterWrapper around
 * AwardArticlesAdapter, in one of two modes chosen by the isToday argument. Setup runs through
 * initLoad from onViewCreated or lazyLoad and wires the view model observer, the list and the
 * refresh layout. loadData asks AwardArticleViewModel for articles, and the observer then swaps
 * the list, the empty view and the refresh spinner. In today mode data loads at setup, and opening
 * an article first compares the device day with a stored server timestamp; a per-day dialog flag
 * in SharedPrefUtil, set and used through bus events, decides whether a share dialog comes first.
 * The other mode reloads whenever the fragment becomes visible and opens articles directly.
 */
package com.box.lib_award.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardArticleViewModel;
import com.box.lib_common.ImageLoader.GlideImageLoader;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/award/awardarticlesfragment")
public class AwardArticlesFragment extends BaseFragment {

	/**
	 * Filled from the arguments by the ARouter inject call in onCreateView; it selects the query
	 * type ("0" or "1"), the ad location, the empty-view texts, the bus handling and the click
	 * flow.
	 */
	@Autowired
	boolean isToday;

	@BindView(R2.id.recyclerview)
	MkitRecyclerView mRvNews;

	@BindView(R2.id.refreshlayout)
	MultiSwipeRefreshLayout mRefreshlayout;

	@BindView(R2.id.stub_no_article)
	ViewStub stubNoArticle;
	/**
	 * Inflated lazily from stubNoArticle on the first setNoData call, and cleared in onDestroyView
	 * together with the view bindings.
	 */
	LinearLayout noDataView;

	@BindView(R2.id.stub_net_error)
	ViewStub stubNetError;

	@BindView(R2.id.tv_notify)
	TextView mNotifyText;

	@BindView(R2.id.iv_place_holder)
	ImageView mPlaceHolder;

	Unbinder unbinder;

	private Context mContext;
	private AwardArticlesAdapter mArticlesAdapter;
	/**
	 * Created empty in initLoad and passed to every query; nothing in this class adds to it.
	 */
	private List<String> sharedList;
	private AwardArticleViewModel mAwardArticleViewModel;

	private AdAdapterWrapper adAdapterWrapper;
	/**
	 * Minimum gap in milliseconds between two accepted loadData requests.
	 */
	private final static int MIN_REFRESH_DELAY_TIME = 200;
	/**
	 * Set by initLoad so that lazyLoad does not repeat setup; onViewCreated calls initLoad without
	 * checking it.
	 */
	private boolean load = false;
	private boolean viewCreated = false;
	/**
	 * Starts at 0, so the first loadData call always passes the throttle.
	 */
	private long lastRefreshTime = 0l;
	private SimpleDateFormat dateFormat;
	/**
	 * These three fields hold the article tapped while the share dialog was shown, so that a later
	 * "article_detail" event can open it; -1 and null mean nothing is pending.
	 */
	private int clickedPosition = -1;
	private NewsFeedItem newsFeedItem;
	private int selectedaFrom;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// A day-only pattern, so two formatted strings are equal for any two instants on the same
		// calendar day in the default time zone.
		dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_articles_list, container, false);
		// Has to run before anything reads isToday; initLoad is reached only after this, through
		// onViewCreated.
		ARouter.getInstance().inject(this);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Marks the bound views as usable for lazyLoad and onVisible, and setup then runs at once.
		viewCreated = true;
		initLoad();
	}

	@Override
	protected void lazyLoad() {
		// Both guards are needed: views must exist before setup touches them, and the load flag
		// stops a second setup from adding a second observer and listeners.
		if (viewCreated && !load) {
			initLoad();
		}
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Today mode loads in initLoad and on share events; the other mode refreshes each time it
		// becomes visible, still subject to the loadData throttle.
		if (viewCreated && !isToday) {
			loadData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
		// The stub belonged to the destroyed view, so clearing this makes setNoData inflate from
		// the new view's stub.
		noDataView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page label depends on the mode; onPause calls checkTextEmpty, while onResume calls
		// the quiet variant with the same labels.
		if (isToday) {
			TextCheckHelper.checkTextEmpty(mContext, "分享文章页面", false);
		} else {
			TextCheckHelper.checkTextEmpty(mContext, "分享完成页面", false);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (isToday) {
			TextCheckHelper.checkTextEmptyQuiet(mContext, "分享文章页面", false);
		} else {
			TextCheckHelper.checkTextEmptyQuiet(mContext, "分享完成页面", false);
		}
	}

	private void initLoad() {
		load = true;
		// The view model is scoped to the fragment, and the observer is attached before the first
		// loadData below.
		mAwardArticleViewModel = ViewModelProviders.of(this).get(AwardArticleViewModel.class);
		subscribeToModel();
		initRecyclerView();
		initRefreshLayout();
		sharedList = new ArrayList();
		if (isToday) {
			loadData();
		}
		// Resets the daily dialog flag when a new day starts, but only if a save date exists, the
		// device day equals the day of the stored server timestamp, and the saved day differs.
		// With no stored timestamp, the default 0 formats as the epoch day, so no reset happens.
		Date todayDate = Calendar.getInstance().getTime();
		String awardLastSaveDay = SharedPrefUtil.getString(mContext, "award_save_date", "");
		String todayDateStr = dateFormat.format(todayDate);
		long serverTs = SharedPrefUtil.getLong(mContext, "server_time_ts", 0);
		Date serverTodayDate = new Date(serverTs);
		String serverTodayDateStr = dateFormat.format(serverTodayDate);
		if (!TextUtils.isEmpty(awardLastSaveDay) && todayDateStr.equals(serverTodayDateStr) && !todayDateStr.equals(awardLastSaveDay)) {
			SharedPrefUtil.saveString(mContext, "award_save_date", todayDateStr);
			SharedPrefUtil.saveBoolean(mContext, "award_show_dialog", false);
		}
	}

	private void initRecyclerView() {
		List<AwardArticleBean> awardArticles = new ArrayList<>();
		mArticlesAdapter = new AwardArticlesAdapter(getActivity(), awardArticles);
		adAdapterWrapper = new AdAdapterWrapper(getActivity(), mArticlesAdapter);
		// The ad channel config is looked up by a location number that depends on the mode, with
		// channel "-1".
		int pageTitle = isToday ? 18 : 19;
		MkitAdChannelConfig channelConfig =
				MkitAdCache.getInstance(mContext).queryAdChannelConfigByLocationAndChannel(pageTitle, "-1");
		adAdapterWrapper.setChannelConfig(channelConfig, "-1");
		mRvNews.setLayoutManager(new RelatedLinearLayoutManager(mContext));
		mRvNews.setAdapter(adAdapterWrapper);
		// Image requests are paused while the list drags or flings and resumed once it is idle.
		mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					GlideImageLoader.resumeRequests(mContext);
				} else {
					GlideImageLoader.pauseRequests(mContext);
				}
			}
		});

		mArticlesAdapter.setOnRelatedClickListener(
				(feedItem, topic, fromPiano, adapterPosition, from) -> openArticle(feedItem, topic, fromPiano, adapterPosition, from));
	}

	private void initRefreshLayout() {
		if (null != mRefreshlayout) {
			mRefreshlayout.setColorSchemeResources(R.color.theme, R.color.cherry);
			// Pull-to-refresh goes through the same throttle as every other load.
			mRefreshlayout.setOnRefreshListener(() -> loadData());
		}
	}

	private void loadData() {
		long currentTimeMillis = System.currentTimeMillis();
		// Example: with lastRefreshTime at 1000, a call at 1150 gives 150 and is ignored with no
		// spinner; a call at 1201 gives 201 and queries. The comparison is strict, so a gap of
		// exactly 200 is dropped.
		if ((currentTimeMillis - lastRefreshTime) > MIN_REFRESH_DELAY_TIME) {
			mRefreshlayout.setRefreshing(true);
			lastRefreshTime = currentTimeMillis;
			// The result arrives through the observer in subscribeToModel, which also turns off
			// the spinner.
			mAwardArticleViewModel.queryAwardArticle(isToday ? "0" : "1", sharedList);
		}
	}

	private void setNoData(int visibility) {
		// Inflates once; the text and the action of the button are fixed by the mode at inflation.
		if (noDataView == null) {
			View inflate = stubNoArticle.inflate();
			noDataView = inflate.findViewById(R.id.ll_no_data);
			TextView tvNoArticle = inflate.findViewById(R.id.tv_no_article);
			TextView tvBtn = inflate.findViewById(R.id.tv_btn);
			if (isToday) {
				tvNoArticle.setText(getString(R.string.award_today_txt));
				tvBtn.setText(getString(R.string.invite_friends));
			} else {
				tvNoArticle.setText(getString(R.string.award_shared_txt));
				tvBtn.setText(getString(R.string.share_now));
			}
			tvBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Today mode opens the invite web page; the other mode only posts the
					// "rx_award_chang_today" bus event.
					if (isToday) {
						Routers.openAwardWebPage(Constants.ME_INVITEFRIEND, "邀请好友页面");
					} else {
						EventBus.getInstance().post(new RxEvent("rx_award_chang_today"));
					}
				}
			});
		}

		noDataView.setVisibility(visibility);
	}

	private void showNotice(int type, String noticeMsg) {
		// The Y offset goes from 0 to minus one times the view's own height, so the target slides
		// up by its height over 400 ms.
		TranslateAnimation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		                                                          Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animationShow.setDuration(400);
		animationShow.setAnimationListener(new Animation.AnimationListener() {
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
			// Type 0 treats noticeMsg as a count parsed with Integer.valueOf, so it must be
			// numeric; other types show the text as given. This class only calls it with type 1.
			mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(noticeMsg)));
		} else {
			mNotifyText.setText(noticeMsg);
		}

		// The notice stays in place for one second before sliding, and onAnimationEnd then hides
		// it.
		new Handler().postDelayed(() -> playNoticeAnimation(animationShow), 1000);
	}

	private void playNoticeAnimation(TranslateAnimation animation) {
		// One animation instance is started on both the notice and the refresh layout; the null
		// checks cover a delayed run after the views were unbound.
		if (null != mNotifyText) mNotifyText.startAnimation(animation);
		if (null != mRefreshlayout) {
			mRefreshlayout.startAnimation(animation);
		}
	}

	private void subscribeToModel() {
		// Tied to the view lifecycle owner, so the observer goes away when the view is destroyed.
		mAwardArticleViewModel.getAwardArticleData().observe(getViewLifecycleOwner(), new LifecycleObserver<List<AwardArticleBean>>() {
			@Override
			protected void onDataChanged(@Nullable List<AwardArticleBean> result) {
				mPlaceHolder.setVisibility(View.GONE);
				// A non-empty result hides the empty view, drops the footer and replaces the list;
				// a null or empty one clears the list and shows the "no more" notice and the empty
				// view.
				if (result != null && result.size() > 0) {
					setNoData(View.GONE);
					mArticlesAdapter.removeFooterView();
					mArticlesAdapter.updateDataList(result);
				} else {
					List<AwardArticleBean> noMoreList = new ArrayList<>();
					mArticlesAdapter.updateDataList(noMoreList);
					showNotice(1, getResources().getString(R.string.article_nomore));
					setNoData(View.VISIBLE);
				}
				// The spinner is turned off on both success and error.
				if (mRefreshlayout.isRefreshing()) {
					mRefreshlayout.setRefreshing(false);
				}
			}

			@Override
			protected void onError(Exception e) {
				if (mRefreshlayout.isRefreshing()) {
					mRefreshlayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	protected void onRxEvent(RxEvent event) {
		// Fragments not in today mode ignore every bus event.
		if (!isToday) {
			return;
		}
		if (TextUtils.equals(event.getName(), "award_share_article")) {
			loadData();
			// Checked right after the request, before any result arrives, so it reflects the items
			// already shown, ads included.
			if (adAdapterWrapper.getItemCount() == 0) {
				setNoData(View.VISIBLE);
			}
		} else if (TextUtils.equals(event.getName(), "ad_show_interstitial_dialog")) {
			// Sets the flag that makes openArticle show the share dialog, and records today as the
			// save date only when none exists, which the rollover check in initLoad needs.
			SharedPrefUtil.saveBoolean(mContext, "award_show_dialog", true);
			Date todayDate = Calendar.getInstance().getTime();
			String awardLastSaveDay = SharedPrefUtil.getString(mContext, "award_save_date", "");
			String todayDateStr = dateFormat.format(todayDate);
			if (TextUtils.isEmpty(awardLastSaveDay)) {
				SharedPrefUtil.saveString(mContext, "award_save_date", todayDateStr);
			}
		} else if (TextUtils.equals(event.getName(), "article_detail")) {
			// Opens the article stored by openArticle when the share dialog appeared; the stored
			// fields are not cleared, so a later event opens it again.
			if (newsFeedItem != null) {
				Routers.openArticleDetail(mActivity, newsFeedItem, "award", 0, clickedPosition, selectedaFrom);
			}
		}
	}

	@Override
	protected boolean isSupportRxBus() {
		return true;
	}

	private void openArticle(NewsFeedItem feedItem, String topic, int fromPiano, int adapterPosition, int from) {
		if (isToday) {
			Date todayDate = Calendar.getInstance().getTime();
			String todayDateStr = dateFormat.format(todayDate);
			long serverTs = SharedPrefUtil.getLong(mContext, "server_time_ts", 0);
			Date serverTodayDate = new Date(serverTs);
			String serverTodayDateStr = dateFormat.format(serverTodayDate);

			// the device date has to match the server date before today's articles can be opened
			if (todayDateStr.equals(serverTodayDateStr)) {
				// The flag is set by the "ad_show_interstitial_dialog" event and cleared by the
				// day rollover check in initLoad.
				boolean showDialog = SharedPrefUtil.getBoolean(mContext, "award_show_dialog", false);
				if (showDialog) {
					// The share dialog does not open the article: the watch-video button plays an
					// ad and the close button only dismisses it, while the tapped article is
					// stored below for the "article_detail" event.
					AwardTaskGuideAlert dialog = new AwardTaskGuideAlert(getActivity()); dialog.setLayoutId(com.box.lib_mkit_advertise.R.layout.mkit_ad_share_dialog);
					dialog.show();
					dialog.findDialogView(com.box.lib_mkit_advertise.R.id.tv_watch_video).setOnClickListener(new SafeClickListener(v -> {
						onWatchVideoClick(dialog, v);
					}));
					dialog.findDialogView(com.box.lib_mkit_advertise.R.id.iv_close_dialog).setOnClickListener(new SafeClickListener(v -> {
						dialog.dismiss();
					}));
					clickedPosition = adapterPosition;
					newsFeedItem = feedItem;
					selectedaFrom = from;
				} else {
					Routers.openArticleDetail(mActivity, feedItem, "award", 0, adapterPosition, from);
					// When no dialog is due, the article opens at once and an
					// "ad_show_interstitial" event is posted with 31.
					EventBus.getInstance().post(new RxEvent("ad_show_interstitial", "", 31));
				}
			} else {
				AwardTaskGuideAlert dialog = new AwardTaskGuideAlert(getActivity()); dialog.setLayoutId(com.box.lib_mkit_advertise.R.layout.mkit_ad_confirm_date);
				// Not cancelable, so only the confirm button leaves it; confirming dismisses the
				// dialog and backs out of the page without opening the article.
				dialog.setCancelable(false);
				dialog.show();
				dialog.findDialogView(com.box.lib_mkit_advertise.R.id.tv_confirm).setOnClickListener(new SafeClickListener(v -> {
					onConfirmDateClick(dialog, v);
				}));
			}
		} else {
			// Outside today mode, articles open directly with no date check and no ad.
			Routers.openArticleDetail(mActivity, feedItem, "award", 0, adapterPosition, from);
		}
	}

	private void onWatchVideoClick(AwardTaskGuideAlert dialog, View v) {
		// Starts the ad with a null first argument, 31 and -1, and dismisses the dialog right away
		// without waiting for the ad.
		MkitAdManager.showAd(null, getActivity(), 31, -1);
		dialog.dismiss();
	}

	private void onConfirmDateClick(AwardTaskGuideAlert dialog, View v) {
		dialog.dismiss();
		mActivity.onBackPressed();
	}
}
