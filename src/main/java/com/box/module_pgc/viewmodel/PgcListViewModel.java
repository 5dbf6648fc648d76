/*
 * Loads a channel's article feed and its pinned top articles from PgcRepository, stamps each item,
 * and publishes the results through LiveData for a list screen. queryNewsData merges each new page
 * into the list already held in mNewDataList. Pull-up pages are appended, and other loads are
 * prepended above a marker item whose index is kept in mLastReadPosition. The first five items, or
 * all of them when there are fewer, are sent to queryPreloadDetails. All requests share one
 * CompositeSubscription, which clearModel or onCleared clears, and the constructor empties the
 * detail cache each time the model is created.
 */
package com.box.module_pgc.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.ExposedRecord;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.feed.NewsFeedCache;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.utils.LikeHelper;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PgcListViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private PgcRepository mPgcRepository;
    private MutableLiveData<Boolean> mIsLoadError = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> mNewDataList = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> mTopDataList = new MutableLiveData<>();
    /**
     * Time in ms of the last preload request; queryPreloadDetails skips any call within 200 ms of
     * it.
     */
    private long mPreloadLastQueryTime;
    /**
     * Index of the last-read marker in the list held by mNewDataList. It equals the size of the
     * newest prepended batch, because that batch is inserted directly in front of the marker.
     */
    private int mLastReadPosition;

    public PgcListViewModel(@NonNull Application application) {
        super(application);
        mPgcRepository = new PgcRepository(mContext);
        // The detail cache is emptied on every construction, so details preloaded for an earlier
        // instance of this model are not reused.
        new PgcDetailCache(mContext).cleanDetailData();
    }

    /**
     * Runs on the io thread inside map. It returns null when the response or its data is null, and
     * onResponse then handles that like an empty page.
     */
    private List<NewsFeedItem> prepareFeedItems(String type, String pcid, BaseEntity<List<NewsFeedItem>> response) {
        if (response == null || response.getData() == null) {
            return null;
        }
        List<NewsFeedItem> newsFeedItems = response.getData();
        for (NewsFeedItem item : newsFeedItems) {
            // The clock is read per item, so each item shows its load time rather than a server
            // time; the value is in ms and is divided by 1000 to give seconds to convertTimestamp.
            long time = System.currentTimeMillis();
            item.setDisplayTime(DateUtils.convertTimestamp(time / 1000));
            // Only "history" loads look up the locally stored liked state for each item's uuid.
            if (TextUtils.equals(type, "history")) {
                item.setLiked(LikeHelper.isArticleLiked(mContext, item.getUuid()));
            }
            item.setCid(pcid);
        }
        return newsFeedItems;
    }

    /**
     * Public entry to onCleared so the owner can cancel requests without destroying the model.
     */
    public void clearModel() {
        onCleared();
    }

    public MutableLiveData<Boolean> getIsLoadError() {
        return mIsLoadError;
    }

    public MutableLiveData<List<NewsFeedItem>> getNewDataList() {
        return mNewDataList;
    }

    public MutableLiveData<List<NewsFeedItem>> getTopDataList() {
        return mTopDataList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.clear();
    }

    public void queryNewsData(String type, String pcid, String refreshType, String lastPage) {
        // The exposure records are read before the request and sent with it; they are passed to
        // setStoredRecords only in onResponse, never in onFailure.
        List<ExposedRecord> history = ExposureRecorder.getInstance().getNewRecords();

        Subscription subscription = mPgcRepository.queryPgcArticleList(pcid, type, lastPage, history).subscribeOn(Schedulers.io())
                .map(response -> prepareFeedItems(type, pcid, response)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> response) {
                        ExposureRecorder.getInstance().setStoredRecords(history);
                        if (response != null && response.size() > 0) {
                            AnalyticsReporter.EventBuilder analyticsEventBuilder = AnalyticsReporter.newEvent();
                            analyticsEventBuilder.setEventName("content_feed");
                            analyticsEventBuilder.putParam("impression", response.size());
                            analyticsEventBuilder.send();
                            int size = response.size();

                            List<NewsFeedItem> feedItemList = mNewDataList.getValue();
                            // With 5 or more items the page is cached and only the first five get
                            // details preloaded. For example, 12 items preload indices 0–4, while
                            // 3 items preload all three.
                            if (size >= 5) {
                                NewsFeedCache.getInstance().cacheFeedList(response);
                                queryPreloadDetails(pcid, response.subList(0, 5));
                            } else {
                                queryPreloadDetails(pcid, response);
                            }
                            // A null current value means no list is held yet, so the response
                            // itself becomes the list.
                            if (feedItemList != null) {
                                if (TextUtils.equals(type, "pullup")) {
                                    feedItemList.addAll(response);
                                } else {
                                    // The item at the old marker index is removed only if
                                    // isLastReadItem confirms it is the marker, so a regular item
                                    // is never dropped.
                                    NewsFeedItem newsFeedItem = feedItemList.get(mLastReadPosition);
                                    if (newsFeedItem.isLastReadItem()) {
                                        feedItemList.remove(mLastReadPosition);
                                    }
                                    // The result is the new items, then a blank marker, then the
                                    // old list. For example, 8 new items put the marker at index
                                    // 8, and that index is kept for the next refresh.
                                    NewsFeedItem baseFeedItem = new NewsFeedItem();
                                    baseFeedItem.setLastReadItem(true);
                                    mLastReadPosition = response.size();
                                    feedItemList.add(0, baseFeedItem);
                                    feedItemList.addAll(0, response);
                                }
                                // The held list object is mutated and then set again, so observers
                                // receive the merged list.
                                response = feedItemList;
                            }
                            mNewDataList.setValue(response);

                        } else {
                            // Re-posting the current value still gives observers a callback when
                            // the page is empty or null.
                            mNewDataList.setValue(mNewDataList.getValue());
                        }
                        // Refresh type "4" posts this event after both success and failure.
                        if (TextUtils.equals(refreshType, "4")) {
                            EventBus.getInstance().post(new RxEvent("bottom_refresh_c"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception throwable) {
                        // Errors are reported through a separate LiveData, and mNewDataList keeps
                        // its value.
                        mIsLoadError.setValue(true);
                        if (TextUtils.equals(refreshType, "4")) {
                            EventBus.getInstance().post(new RxEvent("bottom_refresh_c"));
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Fetches pinned items through the "list/top" path and marks each one with the channel id and
     * setTopNews. mTopDataList is replaced wholesale, and it becomes null on failure or when the
     * response has no data.
     */
    public void queryNewsTop(String pcid, String refreshType) {
        Subscription subscription = mPgcRepository.queryPgcArticleList(pcid, "list/top", refreshType).subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response != null && response.getData() != null) {
                        List<NewsFeedItem> newsFeedItems = response.getData();
                        for (NewsFeedItem item : newsFeedItems) {
                            item.setCid(pcid);
                            item.setTopNews(true);
                        }
                        return newsFeedItems;
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> response) {
                        mTopDataList.setValue(response);
                    }

                    @Override
                    protected void onFailure(Exception throwable) {
                        mTopDataList.setValue(null);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * A call within 200 ms of the previous one returns without queuing anything. For example, a
     * call at 1000 ms after one at 900 ms is dropped. Both callbacks are empty, so nothing is
     * posted to LiveData.
     */
    public void queryPreloadDetails(String pcid, List<NewsFeedItem> newsFeedItems) {
        long now = System.currentTimeMillis();
        if (now - mPreloadLastQueryTime < 200) {
            return;
        }
        // The time is recorded before subscribing, so even a request that fails blocks calls for
        // the next 200 ms.
        mPreloadLastQueryTime = now;
        Subscription subscription = mPgcRepository.queryRemoteDetails(pcid, newsFeedItems, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> response) {
                    }

                    @Override
                    protected void onFailure(Exception throwable) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
