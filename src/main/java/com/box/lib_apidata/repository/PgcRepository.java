/*
 * Loads article and video feeds, related and hot lists, and article details from the main service,
 * and posts read and exposure logs. Details go through a PgcDetailCache that is created lazily by
 * whichever of fetchDetail or cacheDetails runs first. loadDetailData wraps fetchDetail in
 * Observable.create; fetchDetail answers from the cache when allowed and otherwise calls
 * queryRemoteDetails. The doOnNext in queryRemoteDetails stores fresh content back into the cache
 * when the cacheContent flag is set. Remote detail subscriptions are added to the caller's
 * CompositeSubscription, so clearing it cancels them.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.DetailContent;
import com.box.lib_apidata.entities.feed.ExposedRecord;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.exception.ResultException;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PgcRepository extends BaseRepository {

    private PgcDetailCache mPgcDetailCache;

    public static final String HISTORY = "history";
    public static final String TOP = "list/top";
    public static final String PULL_DOWN = "pulldown";
    public static final String PULL_UP = "pullup";
    public static final String AUTO_REFRESH = "autorefresh";


    public PgcRepository(Context context) {
        super(context);
    }

    // Emits the cached detail when allowed and present, otherwise queries the remote details
    private void fetchDetail(NewsFeedItem item, boolean cacheContent, String categoryId, CompositeSubscription action, Subscriber subscriber) {
        if (mPgcDetailCache == null) {
            mPgcDetailCache = new PgcDetailCache(mContext);
        }
        // The cache is read on every call, even when cacheContent is false, but its content is
        // used only when the flag is set.
        String detail = mPgcDetailCache.getDetailContent(item.getUuid());

        // Cache hit: the caller's own item is given the stored content and marked preloaded with
        // 1. It is then emitted and completed synchronously inside the subscribe call.
        if (cacheContent && !TextUtils.isEmpty(detail)) {
            item.setContent(detail);
            item.setPreload(1);
            subscriber.onNext(item);
            subscriber.onCompleted();
        } else {
            List<NewsFeedItem> items = new ArrayList<>();
            items.add(item);
            DebugUtils.Logd("news", "【PgcRepository】 -> loadDetailData-> queryRemoteDetails");
            // Cache miss: the single item is queried as a one-element batch. cacheContent is
            // passed on as the source flag, so the fresh detail is saved only when caching is
            // allowed. No observeOn is applied here.
            action.add(queryRemoteDetails(categoryId, items, cacheContent)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                        @Override
                        protected void onResponse(BaseEntity<List<NewsFeedItem>> listBaseEntity) {
                            // Emits the server's first item rather than the item passed in, or
                            // null when the list is empty or missing; any later items are ignored.
                            if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                                subscriber.onNext(listBaseEntity.getData().get(0));
                            } else {
                                subscriber.onNext(null);
                            }
                            subscriber.onCompleted();
                        }

                        @Override
                        protected void onFailure(Exception e) {
                            // Every failure is replaced by a ResultException with code 1000, so
                            // the original exception is not passed on.
                            subscriber.onError(new ResultException(1000, "no data"));
                        }
                    }));
        }
    }

    private void cacheDetails(boolean cacheContent, BaseEntity<List<NewsFeedItem>> target) {
        if (cacheContent && target != null && target.getData() != null &&
                target.getData().size() > 0) {
            if (mPgcDetailCache == null) {
                mPgcDetailCache = new PgcDetailCache(mContext);
            }

            List<DetailContent> list = new ArrayList<>();
            // One timestamp is shared by every entry of the batch, and each entry stores the
            // content under the item's uuid.
            long ts = System.currentTimeMillis();
            for (NewsFeedItem item : target.getData()) {
                list.add(new DetailContent(item.getUuid(), item.getContent(), ts));
            }
            mPgcDetailCache.saveDetailContent(list);
        }
    }

    @Deprecated
    public Observable<BaseEntity<NewsFeedItem>> queryPgcDetail(String lang, String appuuid, String chanid, String contentid, int cityid, int userUid, int fromUid, int type) {
        // The service receives type before fromUid, the reverse of this method's parameter order.
        return ApiClient.getService(mContext).getPgcDetail(lang, appuuid, chanid, contentid, cityid, userUid, type, fromUid);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String lang, String categoryId, String mk) {
        // Passes categoryId first and lang second, the reverse of this method's order, with mk
        // last.
        return ApiClient.getService(mContext).getPgcArticleList(categoryId, lang, mk);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String lang, String categoryId, String token, List<ExposedRecord> top) {
        // This overload posts the exposed records as the request body together with the token.
        RequestBody body = ExposedRecord.createExposedRecordBody(top);
        return ApiClient.getService(mContext).getPgcArticleListWithId(categoryId, lang, token, body);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryPgcVideoList(String contentId, String lang) {
        // APPPathUtils.getFunctionPath() supplies the leading path value, as it does in
        // queryVideoRelated.
        return ApiClient.getService(mContext)
                .getPgcVideoList(APPPathUtils.getFunctionPath(), lang, contentId);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryVideoRelated(String contentId) {
        return ApiClient.getService(mContext)
                .getVideoRelated(APPPathUtils.getFunctionPath(), contentId);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryArticleRelated(String contentId, int cellType, int cityId) {
        return ApiClient.getService(mContext)
                .getArticleRelated(contentId, cellType, cityId);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryArticleHot(int type, String contentId, int cityId, int pageSize) {
        return ApiClient.getService(mContext)
                .getArticleHot(type, contentId, cityId, pageSize);

    }

    public Observable<BaseEntity> sendReadLogs(List<ReadLogBean> records) {
        RequestBody body = ReadLogBean.createReadLogBody(records);
        return ApiClient.getService(mContext).sendReadLogs(body);
    }

    public Observable<Void> sendExposedLogs(List<ExposedRecord> records) {
        RequestBody body = ExposedRecord.createExposedRecordBody(records);
        // The first argument is always the fixed string "0".
        return ApiClient.getService(mContext).postArticleExposedLog("0", body);

    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryRemoteDetails(String categoryId,
                                                                         List<NewsFeedItem> ids,
                                                                         boolean source) {
        RequestBody body = NewsFeedItem.createDetailQueryBody(ids);
        // Caching runs in doOnNext, before downstream subscribers receive the response. It happens
        // only when source is true and the data is non-empty.
        return ApiClient.getService(mContext)
                .getPgcDetails(categoryId, body)
                .doOnNext(listBaseEntity -> cacheDetails(source, listBaseEntity));
    }

    public Observable<NewsFeedItem> loadDetailData(String categoryId, NewsFeedItem item, CompositeSubscription model, boolean cacheContent) {
        // Each subscription runs fetchDetail again, so a second subscriber triggers another cache
        // lookup and possibly another request.
        return Observable.create(subscriber -> fetchDetail(item, cacheContent, categoryId, model, subscriber));
    }

}
