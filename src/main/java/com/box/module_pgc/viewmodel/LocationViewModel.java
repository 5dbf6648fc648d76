/*
 * Fetches the current city and city search results from LocationRepository on the io scheduler and
 * publishes them on the main thread through two LiveData fields that callers observe via the
 * getters. Both requests add their subscriptions to one CompositeSubscription, which onCleared and
 * onClearedNet clear. A failure posts null rather than keeping the previous value, so observers
 * must treat null as "no result".
 */
package com.box.module_pgc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.LocationRepository;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LocationViewModel extends BaseViewModel {
    /**
     * Holds every request in flight so that clearing cancels them together;
     * CompositeSubscription.clear unsubscribes its members but leaves the container usable for
     * later requests.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private LocationRepository mLocationRepository;
    private MutableLiveData<List<CityBean>> mCityListLiveData;
    private MutableLiveData<CityBean> mCityLiveData;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        mCityListLiveData = new MutableLiveData<>();
        mCityLiveData = new MutableLiveData<>();
        mLocationRepository = new LocationRepository(application);
    }

    /**
     * The result lands in mCityLiveData; each call adds its own subscription, and whichever
     * response reaches the main thread last is the value observers keep.
     */
    public void getCity() {
        Subscription subscription = mLocationRepository.queryCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<CityBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<CityBean> response) {
                        // getData may be null; it is posted unchanged, so observers get null both
                        // for an empty body and for a failed request.
                        CityBean cityBean = response.getData();
                        mCityLiveData.setValue(cityBean);

                    }

                    @Override
                    protected void onFailure(Exception throwable) {
                        mCityLiveData.setValue(null);

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Searches cities by name and posts the page's items, or null when the body has no data or the
     * request fails.
     */
    public void getCityList(String name) {
        Subscription subscription = mLocationRepository.getCityList(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<CityBean>> response) {
                        // Only the page is checked; a null item list from getItems is posted
                        // unchanged.
                        if (response.getData() != null) {
                            List<CityBean> list = response.getData().getItems();
                            mCityListLiveData.setValue(list);
                        } else {
                            mCityListLiveData.setValue(null);

                        }

                    }

                    @Override
                    protected void onFailure(Exception throwable) {
                        mCityListLiveData.setValue(null);

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<CityBean>> getmCityListLiveData() {
        return mCityListLiveData;
    }

    public MutableLiveData<CityBean> getmCityLiveData() {
        return mCityLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing runs after the base cleanup and unsubscribes pending requests, so their
        // responses are no longer delivered to the LiveData.
        mCompositeSubscription.clear();
    }
    /** Drops the requests in flight (the language chooser's key press). */
    public void onClearedNet() {
        // Calls the lifecycle hook directly; the ViewModel stays usable afterwards because clear
        // only empties the composite.
        onCleared();
    }
}
