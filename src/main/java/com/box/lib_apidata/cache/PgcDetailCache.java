/*
 * Keeps article detail bodies and reading-log entries in two greenDAO tables, both reached through
 * the app-wide DAO session. Detail rows are saved by insert-or-replace, read or deleted by uuid,
 * or purged by age on the DB task executor. Read-log rows are saved, loaded in full or wiped, all
 * on the caller's thread.
 */
package com.box.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.DetailContentDao;
import com.box.lib_apidata.db.greendao.ReadLogBeanDao;
import com.box.lib_apidata.entities.feed.DetailContent;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.threadpool.ExecutorManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PgcDetailCache {

    private final DetailContentDao mDetailContentDao;
    private final ReadLogBeanDao mReadLogBeanDao;


    public PgcDetailCache(Context context) {
        mReadLogBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getReadLogBeanDao();
        mDetailContentDao = DBHelper.getDaoSession(context.getApplicationContext()).getDetailContentDao();
    }


    private void deleteExpiredDetails() {

        // 一天前
        final long deadline = System.currentTimeMillis() - 86400000L;
        QueryBuilder<DetailContent> query = mDetailContentDao.queryBuilder();
        query.where(DetailContentDao.Properties.Timestamp.lt(deadline));
        List<DetailContent> list = query.list();
        if (list != null && list.size() > 0) {
            mDetailContentDao.deleteInTx(list);
        }

    }

    public void cleanDetailData() {
        // The purge is handed as a Runnable to ExecutorManager.postForDbTasks, so that executor
        // decides when it runs, not the caller.
        ExecutorManager.postForDbTasks(
                () -> deleteExpiredDetails()
        );
    }

    public void cleanReadLogCache() {
        mReadLogBeanDao.deleteAll();
    }

    public void deleteDetailContent(String uuid) {
        // A null or empty uuid returns at once and deletes nothing.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        QueryBuilder<DetailContent> query = mDetailContentDao.queryBuilder();
        query.where(DetailContentDao.Properties.Uuid.eq(uuid));
        List<DetailContent> list = query.list();
        if (list != null && list.size() > 0) {
            mDetailContentDao.deleteInTx(list);
        }
    }


    /**
     * Returns the content of the first row whose Uuid matches, or null when none does. Unlike
     * deleteDetailContent, it does not screen out an empty uuid first.
     */
    public String getDetailContent(String uuid) {
        QueryBuilder<DetailContent> query = mDetailContentDao.queryBuilder();
        query.where(DetailContentDao.Properties.Uuid.eq(uuid));
        List<DetailContent> list = query.list();
        String result = null;
        if (list != null && list.size() > 0) {
            result = list.get(0).getContent();
        }
        return result;
    }

    public List<ReadLogBean> getReadLogCache() {
        return mReadLogBeanDao.loadAll();
    }

    public void saveDetailContent(List<DetailContent> entities) {
        // Insert-or-replace in one transaction, so saving an entity whose key is already stored
        // overwrites that row.
        mDetailContentDao.insertOrReplaceInTx(entities);
    }

    public void saveDetailLog(ReadLogBean readLogBean) {
        mReadLogBeanDao.insertOrReplaceInTx(readLogBean);
    }


}
