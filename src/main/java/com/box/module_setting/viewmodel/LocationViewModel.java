/*
 * Loads a city list for a search keyword and exposes it as LiveData. getCityList asks
 * LocationRepository for one page of cities on the IO scheduler and publishes that page's items on
 * the main thread. Each subscription is kept in a shared CompositeSubscription, so onCleared, or
 * onClearedNet called from outside, can cancel requests still running. Observers of
 * getCityListLiveData receive null both when the request fails and when the response carries no
 * data.
 */
package com.box.module_setting.viewmodel;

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

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private LocationRepository mLocationRepository;
    private MutableLiveData<List<CityBean>> mCityListLiveData = new MutableLiveData<>();

    public LocationViewModel(@NonNull Application application) {
        super(application);
        mLocationRepository = new LocationRepository(application);
    }

    /**
     * Each call starts a new request without cancelling earlier ones, and only getItems of the
     * returned Page is published.
     */
    public void getCityList(String keyword) {
        Subscription subscription = mLocationRepository.getCityList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<CityBean>> response) {
                        // A response without data is published as null, the same value onFailure
                        // uses, so observers cannot tell the two cases apart.
                        if (response.getData() != null) {
                            List<CityBean> cityList = response.getData().getItems();
                            mCityListLiveData.setValue(cityList);
                        } else {
                            mCityListLiveData.setValue(null);
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mCityListLiveData.setValue(null);
                    }
                });


        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<CityBean>> getCityListLiveData() {
        return mCityListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes every tracked request but leaves the composite usable, so getCityList
        // still works after onClearedNet.
        mCompositeSubscription.clear();
    }

    public void onClearedNet() {
        onCleared();
    }
}
