package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.CommentLikedDao;
import com.box.lib_apidata.entities.comment.CommentLiked;

/**
 * The comments the user liked on this device, one row per comment id.
 */
public class CommentLikeCache {

    private final CommentLikedDao mCommentLikedDao;

    public CommentLikeCache(Context context) {
        mCommentLikedDao = DBHelper.getDaoSession(context).getCommentLikedDao();
    }

    public boolean queryLikeState(String cid) {
        return mCommentLikedDao.queryBuilder()
                .where(CommentLikedDao.Properties.Cid.eq(cid))
                .count() > 0;
    }

    /**
     * Stores the like once: a comment already liked is not added again.
     */
    public void saveLike(String cid, String uid, String tid) {
        if (!queryLikeState(cid)) {
            mCommentLikedDao.insert(new CommentLiked(null, cid, uid, tid));
        }
    }
}
