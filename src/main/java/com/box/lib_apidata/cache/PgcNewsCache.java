/*
 * Stores channel news items in a greenDAO table. A channel read returns at most 50 items. Once the
 * table grows past a size the caller gives, the oldest rows by Id are trimmed, and the trim is
 * handed to the DB task executor.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PgcNewsItemDao;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.threadpool.ExecutorManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@Deprecated
public class PgcNewsCache{

    private final PgcNewsItemDao mPgcNewsItemDao;


    public PgcNewsCache(Context context) {

        mPgcNewsItemDao = DBHelper.getDaoSession(context.getApplicationContext()).getPgcNewsItemDao();

    }

    private void trimNewsCache(long maxCacheCount, int deleteCount) {
        long totalCount = mPgcNewsItemDao.count();
        // Example: with maxCacheCount 500, 520 rows and deleteCount 100, the 100 rows with the
        // lowest Id are removed and 420 remain. At exactly 500 rows nothing happens, because the
        // check is strictly greater.
        if (totalCount > maxCacheCount) {//清理cache
            QueryBuilder<PgcNewsItem> queryBuilder = mPgcNewsItemDao.queryBuilder();
            queryBuilder.orderAsc(PgcNewsItemDao.Properties.Id);
            queryBuilder.limit(deleteCount);
            List<PgcNewsItem> oldData = queryBuilder.list();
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
        ExecutorManager.postForDbTasks(() -> trimNewsCache(maxCacheCount, deleteCount));
    }

    public List<PgcNewsItem> getPgcListData(String channelId){
        QueryBuilder<PgcNewsItem> queryBuilder = mPgcNewsItemDao.queryBuilder();
        queryBuilder.where(PgcNewsItemDao.Properties.Cid.eq(channelId));
        // Sort order is higher Way first, then higher Batch, then ascending Id within a batch. The
        // limit of 50 caps the result.
        queryBuilder.orderDesc(PgcNewsItemDao.Properties.Way);
        queryBuilder.orderDesc(PgcNewsItemDao.Properties.Batch);
        queryBuilder.orderAsc(PgcNewsItemDao.Properties.Id);
        queryBuilder.limit(50);
        return queryBuilder.list();
    }

    public void saveNewsList(List<PgcNewsItem> list) {
        mPgcNewsItemDao.insertOrReplaceInTx(list);
    }


}
