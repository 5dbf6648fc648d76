package com.box.lib_award.helper;

import android.app.Activity;
import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_award.view.weight.FoundPiecesAlert;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Puzzle cards hidden in the pages: where a page may show one, and collecting it. The source
 * names the page ("1" article detail, "3" game pages).
 */
public class CollectCardHelper {

    public interface LocationCallBack {
        void LocationStatus(int status);
    }

    /**
     * Draws a card for the page and shows what was found.
     */
    public static void collectCard(Activity activity, String source) {
        new AwardRepository(activity.getApplicationContext()).getDrawCard(source)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<AwardCardBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardCardBean> entity) {
                        if (entity != null && entity.getData() != null && !activity.isFinishing()) {
                            new FoundPiecesAlert(activity, entity.getData()).show();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * The card position of the page as the server gives it; 0 (no card) when it gives none.
     */
    public static void getCardLocation(Context context, String source, LocationCallBack callBack) {
        new AwardRepository(context.getApplicationContext()).getListCardInfo(source)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Integer>>() {
                    @Override
                    protected void onResponse(BaseEntity<Integer> entity) {
                        callBack.LocationStatus(entity != null && entity.getData() != null ? entity.getData() : 0);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        callBack.LocationStatus(0);
                    }
                });
    }
}
