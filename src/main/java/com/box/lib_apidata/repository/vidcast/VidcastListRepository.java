/*
 * Builds RxJava Observables for vidcast feed, category and user data; nothing runs until a
 * subscriber subscribes. Most methods forward straight to the ApiClient service, passing the fixed
 * path from APPPathUtils, the literal "article" content kind and, for tag and category feeds, the
 * content language code of mContext. queryHistory reads locally cached feed items through
 * VidcastDbUtils instead of the network.
 */
package com.box.lib_apidata.repository.vidcast;

import android.content.Context;

import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.category.CacheDb;
import com.box.lib_apidata.entities.category.Category;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.exception.ResultException;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.repository.BaseRepository;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.LangUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VidcastListRepository extends BaseRepository {

    public VidcastListRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryFollowList(String cid, int pageSize, String type, String sort) {

        return ApiClient.getService(mContext).getFollowListData(APPPathUtils.getFunctionPath(), "article", cid, type, sort, pageSize);
    }

    public Observable<BaseEntity<List<Category>>> getCategory() {

        return ApiClient.getService(mContext).getCategory(APPPathUtils.getFunctionPath());
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryYoursList(String type, int quantity) {

        return ApiClient.getService(mContext).getUgcListData(APPPathUtils.getFunctionPath(), "article", type, String.valueOf(quantity));
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryTagList(String cid, int quantity) {

        return ApiClient.getService(mContext).getTagData(APPPathUtils.getFunctionPath(), "article", cid, quantity, LangUtils.getContentLangCode(mContext));
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryHolgaCategoryList(String cid, final int quantity) {

        // Differs from queryTagList by sending the extra "mobile-client" argument first, ahead of
        // the same path, kind, cid, quantity and language.
        return ApiClient.getService(mContext).getHolgaCategoryData("mobile-client", APPPathUtils.getFunctionPath(), "article", cid, quantity, LangUtils.getContentLangCode(mContext));
    }

    public Observable<BaseEntity<List<User>>> queryFollowerList() {

        return ApiClient.getService(mContext).getFollowerList();
    }

    public Observable<BaseEntity<User>> queryFriend(String phone) {

        return ApiClient.getService(mContext).queryFriend(phone);
    }

    /**
     * The cache lookup runs on whatever scheduler the caller subscribes on, since the work happens
     * inside call().
     */
    public Observable<List<NewsFeedItem>> queryHistory(final String type, final int quantity) {
        return Observable.create(new Observable.OnSubscribe<List<NewsFeedItem>>() {
            @Override
            public void call(Subscriber<? super List<NewsFeedItem>> subscriber) {
                CacheDb cacheDb = new CacheDb();
                // The quantity is stored as the CacheDb cid, so the cache key is type plus
                // quantity plus language; for example quantity 20 looks up cid "20" in the current
                // content language.
                cacheDb.setCid(String.valueOf(quantity));
                cacheDb.setAppLang(LangUtils.getContentLangCode(mContext));

                List<NewsFeedItem> newsFeedItems = VidcastDbUtils.queryCache(mContext,
                        type, cacheDb);
                // Null and empty results are treated alike: the subscriber gets onError with
                // ResultException code 1000 and "no data", so callers must handle onError for an
                // empty cache; onCompleted follows only a delivered list.
                if (newsFeedItems != null && newsFeedItems.size() > 0) {
                    subscriber.onNext(newsFeedItems);
                    subscriber.onCompleted();
                } else
                    subscriber.onError(new ResultException(1000, "no data"));
            }
        });
    }

}
