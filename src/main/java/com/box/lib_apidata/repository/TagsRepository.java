/*
 * Searches tags by keyword, choosing the endpoint from the app function path: "lolu" uses queryTag
 * and any other path uses queryTagV2. Both calls carry the path and the query. Unlike the other
 * repositories here, the result is already set to subscribe on the io scheduler and deliver on the
 * Android main thread.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.APPPathUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagsRepository extends BaseRepository {
    public TagsRepository(Context context) {
        super(context);
    }


    /**
     * 查询关键字搜索相关tag
     */
    public Observable<BaseEntity<List<TagChannelItem>>> searchTags(String q) {
        if (TextUtils.equals(APPPathUtils.getFunctionPath(), "lolu"))
            return ApiClient.getService(mContext).queryTag(APPPathUtils.getFunctionPath(), q).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        else
            return ApiClient.getService(mContext).queryTagV2(APPPathUtils.getFunctionPath(), q).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

}
