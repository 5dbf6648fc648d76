/*
 * Passes media-account subscription requests through to ApiClient and keeps a local SubscribeCache
 * in step with follow and unfollow calls. getFollow records the new state in the cache when the
 * server responds, and getIsFollow answers from that cache alone without a network call. The
 * remaining methods return the service Observable unchanged.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.cache.SubscribeCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.wemedia.SubResult;
import com.box.lib_apidata.entities.wemedia.Sublist;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class WeMediaRepository extends BaseRepository {

    /**
     * Written by getFollow after each response and read by getIsFollow.
     */
    private SubscribeCache mSubscribeCache;

    public WeMediaRepository(Context context) {
        super(context);
        mSubscribeCache = new SubscribeCache(mContext);
    }

    public Observable<SubResult> getDetail(String sid, String categoryCNId, String newsUpdateTime, int page) {
        return ApiClient.getService(mContext).getSubDetail(sid, categoryCNId, newsUpdateTime, page);
    }

    /**
     * Any value other than "sub", including null, is treated as an unfollow. The cache is updated
     * for every emitted response whatever its status, and an error emission skips the update.
     */
    public Observable<BaseEntity<String>> getFollow(String follow, String rangeId) {
        if (TextUtils.equals(follow, "sub")) {
            return ApiClient.getService(mContext).userFollowCreate(rangeId).doOnNext(new Action1<BaseEntity<String>>() {
                @Override
                public void call(BaseEntity<String> stringBaseEntity) {
                    mSubscribeCache.updateSubscribe(rangeId, true);
                }
            });
        } else {
            return ApiClient.getService(mContext).userFollowCancel(rangeId).doOnNext(new Action1<BaseEntity<String>>() {
                @Override
                public void call(BaseEntity<String> stringBaseEntity) {
                    mSubscribeCache.updateSubscribe(rangeId, false);
                }
            });
        }
    }

    public Observable<BaseEntity<Integer>> getFollowStatus(String rangeId) {
        return ApiClient.getService(mContext).getFollowStatus(rangeId);
    }


    /**
     * The cache is read each time the Observable is subscribed, on the subscribing thread; it
     * emits exactly one value and then completes.
     */
    public Observable<Boolean> getIsFollow(String id) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isFollowed = mSubscribeCache.getIsFollowed(id);
                subscriber.onNext(isFollowed);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Sublist>  getSubList(String keyword, int lastPosition) {
        return ApiClient.getService(mContext).getSublist(keyword, lastPosition);
    }

    public Observable<Object> joinWeMedia(String nickname, String description, String weChat, String categoryCNId, String photoIds) {
        return ApiClient.getService(mContext).joinWeMedia(nickname, description, weChat, categoryCNId, photoIds);
    }

    public Observable<Sublist> getSearchSubList(String subName, int lastPosition, String subType) {
        return ApiClient.getService(mContext).getSerachSublist(subName, lastPosition, subType);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>>  getUserArticleList(String uid, int type, int lastPosition, int newcomer) {
        return ApiClient.getService(mContext).getUserArticleList(uid, type, lastPosition, newcomer);
    }



}
