/*
 * Like state for articles and comments is kept in local caches and mirrored to the server. Each
 * request is fire-and-forget with empty callbacks, so a failed request never reverts the cache.
 * Reads come only from LikeCache and CommentLikeCache, and each call builds a new cache object
 * from the given context.
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.CommentLikeCache;
import com.box.lib_apidata.cache.LikeCache;
import com.box.lib_apidata.entities.comment.CommentOperateParam;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeHelper {

    /**
     * Each read builds a fresh LikeCache, so it reflects whatever likeArticle2 last stored for
     * this tid.
     */
    public static boolean isArticleLiked(Context context, String tid){
        return new LikeCache(context).getIsLiked(tid);
    }
    public static int getLikeCount2(Context context, String tid){
        return new LikeCache(context).getLikeCount(tid);
    }

    // un like
    public static void dislikeArticle2(Context context, String tid, String cid, int atype, int sourceId){
        // Only sends the request, with flag 0. LikeCache is not touched here, whereas likeArticle2
        // records unlikes locally.
        ApiClient.getService(context)
                .dislikeArticle(tid, "0", cid, atype, sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    // is like comment
    public static boolean isCommentLiked(Context context, String cid){
        return new CommentLikeCache(context).queryLikeState(cid);
    }

    // like comment
    public static void likeComment2(Context appContext, String tid, String cid, int atype, int sourceId, String uid){
        // save to local
        Context context = appContext.getApplicationContext();
        // The application context is used for both the cache and the request, so the async call
        // does not hold the caller's Activity. The like is saved locally before anything is sent.
        new CommentLikeCache(context).saveLike(cid, uid, tid);

        // The request body is this object serialized by Gson. It carries app version, network,
        // channel, language and device and user ids alongside the comment's tid, cid, atype and
        // sourceId.
        CommentOperateParam commentOperateParam = new CommentOperateParam();
        commentOperateParam.mos = "1";
        commentOperateParam.mver = Constants.APP_VER;
        commentOperateParam.net = NetWorkChoice.getNet(context);
        commentOperateParam.appname = Constants.APP_NAME;
        commentOperateParam.dcid = Constants.PUB_CHANEL;
        commentOperateParam.tempid = CheckUtils.getTempId(context);
        commentOperateParam.lang = LangUtils.getContentLangCode(context);
        commentOperateParam.did = Constants.DID;
        commentOperateParam.tid = tid;
        commentOperateParam.cid = cid;
        commentOperateParam.uid = CheckUtils.checkUID(context);
        commentOperateParam.pid = CheckUtils.getPID(context);
        commentOperateParam.atype = atype;
        commentOperateParam.sourceId = sourceId;


        ApiClient.getService(context)
                .likeComment(new Gson().toJson(commentOperateParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void likeArticle2(Context context, String tid, String cid, int atype, int sourceId, int position, int column, boolean isLike, int from){
        // The cache records both likes and unlikes. Only isLike true sends a request, with flag 1,
        // position and from; column is used only by the cache.
        new LikeCache(context).updateLike(tid, column, isLike);

        if (isLike) {
            ApiClient.getService(context)
                    .likeArticle(tid, atype, "1", cid, sourceId, position, from)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Void>() {
                        @Override
                        protected void onResponse(Void response) {

                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }
    }
}
