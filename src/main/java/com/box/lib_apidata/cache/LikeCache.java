package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.LikeStateDao;
import com.box.lib_apidata.entities.LikeState;

/**
 * The like state and like count of the articles the user liked or unliked, kept on the device by
 * article tid.
 */
public class LikeCache {

    private final LikeStateDao mLikeStateDao;

    public LikeCache(Context context) {
        mLikeStateDao = DBHelper.getDaoSession(context).getLikeStateDao();
    }

    /**
     * False for an article with no stored state.
     */
    public boolean getIsLiked(String tid) {
        LikeState state = mLikeStateDao.load(tid);
        return state != null && state.getIsLiked();
    }

    /**
     * 0 for an article with no stored state.
     */
    public int getLikeCount(String tid) {
        LikeState state = mLikeStateDao.load(tid);
        return state == null ? 0 : state.getLikeCount();
    }

    public void updateLike(String tid, int likeCount, boolean isLiked) {
        mLikeStateDao.insertOrReplace(new LikeState(tid, isLiked, likeCount));
    }
}
