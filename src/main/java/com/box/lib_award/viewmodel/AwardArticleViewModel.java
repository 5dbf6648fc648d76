/*
 * Loads the articles a user can share for coins and reports finished tasks through
 * AwardRepository. Each request runs on an io thread and answers on the main thread, where
 * LiveData.setValue is allowed. Each request also joins a CompositeSubscription that onCleared
 * empties, which cancels answers that arrive after the screen is gone. Only queryAwardArticle
 * publishes data: observers of getAwardArticleData get a filtered list or null.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The articles to share for coins and the completion of a task.
 */
public class AwardArticleViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<List<AwardArticleBean>> mAwardArticleData = new MutableLiveData<>();
    private AwardRepository mAwardRepository;

    public AwardArticleViewModel(@NonNull Application application) {
        super(application);
        mAwardRepository = new AwardRepository(mContext);
    }

    public MutableLiveData<List<AwardArticleBean>> getAwardArticleData() {
        return mAwardArticleData;
    }

    /**
     * Type "0" is today's list, "1" the shared one. Articles whose uuid is in shared are left
     * out. A failed request posts null.
     */
    public void queryAwardArticle(String type, List<String> shared) {
        Subscription subscription = mAwardRepository.getAwardArticle(type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<AwardArticleBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<AwardArticleBean>> entity) {
                        // A missing entity or missing data is treated like a failure, so observers
                        // see null in both cases.
                        if (entity == null || entity.getData() == null) {
                            mAwardArticleData.setValue(null);
                            return;
                        }
                        // Filtering builds a new list. With data [a, b, c] and shared holding b's
                        // uuid, [a, c] is posted. A null shared keeps all three, and if every
                        // article is shared an empty list is posted, not null.
                        List<AwardArticleBean> articles = new ArrayList<>();
                        for (AwardArticleBean article : entity.getData()) {
                            if (shared == null || !shared.contains(article.getUuid())) {
                                articles.add(article);
                            }
                        }
                        mAwardArticleData.setValue(articles);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardArticleData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Reports the task as done; the answer is not used.
     */
    public void queryTaskDone(String taskId) {
        // Both callbacks are empty, so the outcome is never surfaced. The subscription is still
        // tracked so that clearing the model cancels it.
        Subscription subscription = mAwardRepository.getTaskDoneApi(taskId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskCompleted>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskCompleted> entity) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear unsubscribes every tracked request but leaves the composite usable, unlike
        // unsubscribe, which would reject later additions.
        mCompositeSubscription.clear();
    }
}
