/*
 * Loads the home tab's data on the io scheduler and publishes each result on the main thread into
 * its own MutableLiveData. Every subscription joins one CompositeSubscription. Both clear() and
 * onCleared empty it, which unsubscribes any load still running. updateChannelData writes the
 * channels first and only then calls pullChannelData, so the channel LiveData reflects the saved
 * state. A failure publishes null for channels, websites and banner, while the popup load and the
 * channel save ignore failures.
 */
package com.box.module_wangkasual2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.award.DiwaliPopup;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.ChannelDataRepository;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * ViewModel of the home tab: its channels, the website navigation grid, the banner and the
 * Diwali popup. Results reach the fragment through the LiveData getters.
 */
public class HomeViewModel extends BaseViewModel {

    /**
     * Holds every load's subscription. CompositeSubscription.clear unsubscribes and removes them
     * but leaves the composite usable, so later pulls can still be added.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private ChannelDataRepository mChannelDataRepository;
    private AwardRepository mAwardRepository;
    private MutableLiveData<List<ChannelItem>> mChannelData = new MutableLiveData<>();
    /**
     * Typed as a raw BaseEntity so it can hold the BaseEntity<List<Operate>> reply of
     * pullHomeBanner.
     */
    private MutableLiveData<BaseEntity> mBannerData = new MutableLiveData<>();
    private MutableLiveData<List<WebsiteNavi>> mWebSiteData = new MutableLiveData<>();
    private MutableLiveData<DiwaliPopup> mDiwaliPopup = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
        mChannelDataRepository = new ChannelDataRepository(mContext);
        mAwardRepository = new AwardRepository(mContext);
    }

    public MutableLiveData<BaseEntity> getBannerData() {
        return mBannerData;
    }

    public MutableLiveData<List<WebsiteNavi>> getWebSiteData() {
        return mWebSiteData;
    }

    public MutableLiveData<DiwaliPopup> getmDiwaliPopup() {
        return mDiwaliPopup;
    }

    /**
     * The channels shown on page localChannelId in language lang; null when none are stored.
     */
    public void pullChannelData(int localChannelId, String lang) {
        // The read runs on io and the result is delivered on the main thread, which
        // LiveData.setValue requires.
        Subscription subscription = mChannelDataRepository.getChannelDataByLang(localChannelId, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<ChannelItem>>() {
                    @Override
                    protected void onResponse(List<ChannelItem> data) {
                        mChannelData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Failure also publishes null, so observers cannot tell a failed read from
                        // an empty one.
                        mChannelData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Stores the groups and positions the user gave the channels, then reloads the channels of the
     * page.
     */
    public void updateChannelData(List<ChannelItem> channelList, int localChannelId, String lang) {
        // fromCallable runs the save on io; the list is only passed through so that the subscriber
        // learns the write has finished.
        Subscription subscription = Observable.fromCallable(() -> saveChannels(channelList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<ChannelItem>>() {
                    @Override
                    protected void onResponse(List<ChannelItem> data) {
                        // Reloading only after the write finishes means the page reads the new
                        // groups and positions, not the old ones.
                        pullChannelData(localChannelId, lang);
                    }

                    // A failed save neither reloads nor publishes, so the channel data keeps its
                    // last value.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private List<ChannelItem> saveChannels(List<ChannelItem> channelList) {
        // Writes through the ChannelCache instance for this context; the same list is returned
        // unchanged.
        ChannelCache.getInstance(mContext).updateChannelData(channelList);
        return channelList;
    }

    /**
     * The website navigation comes from the local cache, which the splash screen fills; null when
     * the cache is empty.
     */
    public void pullWebSite() {
        Subscription subscription = mAwardRepository.getWebsiteNaviList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<WebsiteNavi>>() {
                    @Override
                    protected void onResponse(List<WebsiteNavi> data) {
                        mWebSiteData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Failure publishes null, the same value an empty cache gives.
                        mWebSiteData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Publishes the banner reply, or null on failure.
     */
    public void pullHomeBanner(int type, int location) {
        Subscription subscription = mAwardRepository.getOperates(type, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<Operate>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<Operate>> data) {
                        mBannerData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBannerData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Publishes the popup only from a successful reply with data.
     */
    public void getDiwaliPopup() {
        Subscription subscription = mAwardRepository.getDiwaliPopup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<DiwaliPopup>>() {
                    @Override
                    protected void onResponse(BaseEntity<DiwaliPopup> data) {
                        // A reply that is null, unsuccessful or without popup data publishes
                        // nothing, so any earlier popup value stays in place.
                        if (data != null && data.isSucc() && data.getData() != null) {
                            mDiwaliPopup.setValue(data.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Lets the owner cancel running loads before the ViewModel is cleared; later pulls still work
     * because the composite stays usable.
     */
    public void clear() {
        mCompositeSubscription.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing here stops pending loads from setting LiveData after the ViewModel is gone.
        mCompositeSubscription.clear();
    }
}
