/*
 * Caches User rows in a greenDAO table. A user is served by uid through an RxJava Observable, and
 * saves go through ExecutorManager.postForDbTasks.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UserDao;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.exception.ResultException;
import com.box.lib_apidata.threadpool.ExecutorManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;

/**
 * 缓存用户数据
 */
public class UserCache {
    private final UserDao mUserDao;

    public UserCache(Context context) {
        mUserDao = DBHelper.getDaoSession(context.getApplicationContext()).getUserDao();
    }

    public Observable<User> getUserData(final String uid) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // Runs on each subscription, on the subscribing thread. The first row with this
                // uid is emitted and then completion follows. When no row matches, the stream ends
                // instead with a ResultException of code 1000.
                QueryBuilder<User> queryBuilder = mUserDao.queryBuilder();
                queryBuilder.where(UserDao.Properties.Uid.eq(uid));
                List<User> userList = queryBuilder.list();
                if (userList != null && userList.size() > 0) {
                    subscriber.onNext(userList.get(0));
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ResultException(1000, "no data"));
                }
            }
        });
    }

    public void saveUserData(final User user) {
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // Insert-or-replace, so saving a user whose key is already stored overwrites that
                // row.
                mUserDao.insertOrReplace(user);
            }
        });

    }

}
