package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PgcNewsItemDao;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.threadpool.BackgroundHandler;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@Deprecated
public class PgcNewsCache{

    private final PgcNewsItemDao mPgcNewsItemDao;


    public PgcNewsCache(Context context) {

        mPgcNewsItemDao = DBHelper.getDaoSession(context.getApplicationContext()).getPgcNewsItemDao();

    }

    /**
     * Runs only when the row count is strictly greater than maxCacheCount. A count equal to the
     * limit keeps every row.
     */
    private void trimNewsCache(long maxCacheCount, int deleteCount) {
        long totalCount = mPgcNewsItemDao.count();
        if (totalCount > maxCacheCount) {//清理cache
            QueryBuilder<PgcNewsItem> queryBuilder = mPgcNewsItemDao.queryBuilder();
            queryBuilder.o(PgcNewsItemDao.Properties.Id);
            queryBuilder.l(deleteCount);
            List<PgcNewsItem> oldData = queryBuilder.m();
            mPgcNewsItemDao.deleteInTx(oldData);
        }
    }

    /**
     * 清理缓存大小
     *
     * @param maxCacheCount   :大于此缓存大小
     * @param deleteCount :删除旧缓存的大小
     */
    public void cleanCache(long maxCacheCount, int deleteCount) {
        // The trim is posted to the DB task thread and happens after this returns.
        BackgroundHandler.postForDbTasks(() -> trimNewsCache(maxCacheCount, deleteCount));
    }

    public List<PgcNewsItem> getPgcListData(String channelId){
        QueryBuilder<PgcNewsItem> queryBuilder = mPgcNewsItemDao.queryBuilder();
        queryBuilder.s(PgcNewsItemDao.Properties.Cid.a(channelId));
        queryBuilder.q(PgcNewsItemDao.Properties.Way);
        queryBuilder.q(PgcNewsItemDao.Properties.Batch);
        queryBuilder.o(PgcNewsItemDao.Properties.Id);
        queryBuilder.l(50);
        return queryBuilder.m();
    }

    /**
     * All rows are written in one transaction, and an existing key is replaced rather than
     * rejected.
     */
    public void saveNewsList(List<PgcNewsItem> list) {
        mPgcNewsItemDao.insertOrReplaceInTx(list);
    }


}
