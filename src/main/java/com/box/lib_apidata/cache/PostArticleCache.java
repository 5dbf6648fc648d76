/*
 * Keeps user upload entries in a greenDAO table. Saves and deletes are handed to
 * ExecutorManager.postForDbTasks, and the lookup by time key runs on the caller's thread. Per
 * channel, the entries not yet marked successful are delivered through an RxJava Observable.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UgcUploadBeanDao;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.threadpool.ExecutorManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;

public class PostArticleCache {


    private UgcUploadBeanDao mUploadBeanDao;

    public PostArticleCache(Context context) {

        mUploadBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getUgcUploadBeanDao();
    }

    public void deletePostData(final long uTimekey) {
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // Reuses the time-key lookup, so at least one row with this key must exist when
                // the task runs.
                UgcUploadBean ugcUploadBean = queryPostDataByTimeKey(uTimekey);
                mUploadBeanDao.delete(ugcUploadBean);
            }
        });
    }

    public Observable<List<UgcUploadBean>> queryPostDataByChannel(final String channel) {
        // This is a cold Observable. The query runs anew on each subscription, on the subscribing
        // thread, and emits one list (possibly empty) before completing.
        return Observable.create(new Observable.OnSubscribe<List<UgcUploadBean>>() {
            @Override
            public void call(Subscriber<? super List<UgcUploadBean>> subscriber) {
                QueryBuilder<UgcUploadBean> queryBuilder = mUploadBeanDao.queryBuilder();
                queryBuilder.where(UgcUploadBeanDao.Properties.Cid.eq(channel), UgcUploadBeanDao.Properties.IsSuccess.eq(false));
                subscriber.onNext(queryBuilder.list());
                subscriber.onCompleted();
            }
        });
    }

    public UgcUploadBean queryPostDataByTimeKey(long timekey) {
        QueryBuilder<UgcUploadBean> queryBuilder = mUploadBeanDao.queryBuilder();
        queryBuilder.where(UgcUploadBeanDao.Properties.TimeKey.eq(timekey));
        // Takes the first match. With no match, get(0) throws IndexOutOfBoundsException rather
        // than returning null.
        return queryBuilder.list().get(0);
    }

    public void savePostData(final UgcUploadBean bean) {
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                mUploadBeanDao.insertOrReplace(bean);
            }
        });

    }

}
