/*
 * Wraps the service calls for user-generated content: deleting an article, loading a user's home
 * page or video page, publishing, loading a detail page and listing articles. Each call passes
 * APPPathUtils.getFunctionPath() as its first argument and returns the service Observable
 * unchanged. No scheduler is applied, so callers choose the threads. The four public string
 * constants are not referenced by the methods of this class.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.UserHomePageResult;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.ugcbean.PublishBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.APPPathUtils;

import okhttp3.RequestBody;

import rx.Observable;

public class UgcRepository extends BaseRepository {

    public static final String HISTORY = "history";
    public static final String PULL_UP = "pullup";
    public static final String PULL_DOWN = "pulldown";
    public static final String AUTO_REFRESH = "autorefresh";

    public UgcRepository(Context context) {
        super(context);
    }

    /**
     * 删除一篇文章
     */
    public Observable<Void> deleteArticle(String id, int pn, int count) {

        // The page number and count are passed along with the article id.
        return ApiClient.getService(mContext).deleteUgcArticle(APPPathUtils.getFunctionPath(), id, pn, count);
    }

    /**
     * 用户信息
     */
    public Observable<UserHomePageResult> getUserHomePageData(String userid, String lasttime, int pn, int count) {
        String path = APPPathUtils.getFunctionPath();
        return ApiClient.getService(mContext).getUserHomePageDataAPP(path, userid, lasttime, pn, count);
    }

    /**
     * Takes the same arguments as getUserHomePageData but calls the video endpoint instead of the
     * app endpoint.
     */
    public Observable<UserHomePageResult> getUserHomePageDataVideo(String userid, String lasttime, int pn, int count) {
        String path = APPPathUtils.getFunctionPath();
        return ApiClient.getService(mContext).getUserHomePageDataVideo(path, userid, lasttime, pn, count);
    }


    /**
     * 发表文章
     */
    public Observable<PublishBean> publishArticle(String title, String content, RequestBody body) {
        // The title and content travel as separate arguments next to the request body, which the
        // caller builds.
        return ApiClient.getService(mContext).publishArticle(APPPathUtils.getFunctionPath(), title, content, body);
    }


    /**
     * ugc详情页
     */
    public Observable<BaseEntity<NewsFeedItem>> queryDetail(String id, String userid, String version, int pn, int height, int scaleWidth, int replyNum) {
        String functionPath = APPPathUtils.getFunctionPath();
        // Every argument is passed through unchanged after the path.
        return ApiClient.getService(mContext).getUgcDetail(functionPath, id, userid, version, pn, height, scaleWidth, replyNum);
    }

    /**
     * 列表获取数据
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryUGCListData(String userid, String type) {
        // The content kind is fixed to "article"; the caller's type and user id are passed
        // through.
        return ApiClient.getService(mContext).getUgcListData(APPPathUtils.getFunctionPath(), "article", type, userid);
    }
}
