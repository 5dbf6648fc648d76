/*
 * Persists received push notices (PushHistory) and a log of push ids (PushRecord) in two greenDAO
 * tables. Building the cache queues a sweep of old records. Existence checks, record inserts and
 * flag updates go through ExecutorManager.postForDbTasks, while history saves and queries run on
 * the calling thread. Existence answers come back through the InPushRecord callback.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PushHistoryDao;
import com.box.lib_apidata.db.greendao.PushRecordDao;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.LangUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 缓存推送历史的Cache
 */

public class PushHistoryCache {

    private final PushHistoryDao  mPushHistoryDao;
    private  PushRecordDao mPushRecordDao;
    private Context mContext;


    public PushHistoryCache(Context context) {
        mContext = context.getApplicationContext();
        mPushHistoryDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushHistoryDao();
        mPushRecordDao=DBHelper.getDaoSession(context.getApplicationContext()) .getPushRecordDao();
        // The sweep loads every PushRecord and deletes, row by row, each one whose add time is at
        // least five whole days before now.
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
               List<PushRecord> pushRecordList = mPushRecordDao.queryBuilder().list();
               long time = System.currentTimeMillis();
              for (PushRecord pushRecord:pushRecordList){
                  if (isMoreThanFiveDays(time,pushRecord.getAddTime())){
                      mPushRecordDao.delete(pushRecord);
                  }

              }



            }
        });
    }

    private void checkPushRecordExists(String tid,InPushRecord inPushRecord) {
        QueryBuilder<PushRecord> pushRecordQuery=mPushRecordDao.queryBuilder();
        pushRecordQuery.where(PushRecordDao.Properties.Tid.eq(tid));
        List<PushRecord> pushRecords = pushRecordQuery.list();
        // A null callback skips the report. True means at least one record with this tid exists,
        // and the callback runs on the thread that ran the query.
        if (inPushRecord!=null){
            inPushRecord.checkPushRecord(pushRecords!=null&&pushRecords.size()!=0);
        }

    }

    private boolean isMoreThanFiveDays(long timeNow, long timeDb) {
        // Integer division truncates at each step. A gap of 432,000,000 ms gives 432,000 s, 7,200
        // min, 120 h and then 5 days, so it returns true. A gap of 431,999,999 ms truncates to 4
        // days and returns false. A future timeDb gives a negative gap and false.
        long temp = timeNow-timeDb;
        temp = temp/1000;
        temp = temp/60;
        temp= temp/60;
        temp = temp/24;
        return 5<=temp;
    }



    /**
     * 统计当前语言下未展示的推送数量
     */
    public long articleItemCount() {
        QueryBuilder<PushHistory> htmlHistoryBuilder = mPushHistoryDao.queryBuilder();
        // The language is read afresh on each call, so changing the skin language changes which
        // rows are counted.
        htmlHistoryBuilder.where(PushHistoryDao.Properties.ShowStatus.eq(false), PushHistoryDao.Properties.Lang.eq(LangUtils.getSkinLangCode(mContext.getApplicationContext())));
        return htmlHistoryBuilder.buildCount().count();
    }


    public List<PushHistory> getPushHistoryData(String lang) {
        QueryBuilder<PushHistory> queryBuilder = mPushHistoryDao.queryBuilder();
        queryBuilder.orderDesc(PushHistoryDao.Properties.Datetime);
        queryBuilder.where(PushHistoryDao.Properties.Lang.eq(lang));
        return queryBuilder.list();
    }

    public void getPushRecord(String tid,InPushRecord inPushRecord){
        ExecutorManager.postForDbTasks( ()->{
                    checkPushRecordExists(tid,inPushRecord);
                }
        );

    }
    public void savePushHistoryData(PushHistory history) {
        try {
            // Runs on the caller's thread. Any exception is logged by message and swallowed, so
            // the caller gets no sign of failure.
            mPushHistoryDao.insertOrReplace(history);
        }catch (Exception e){
            L.d("PushHistoryCache",e.getMessage());
        }

    }
    public void savePushRecord(PushRecord pushRecord){
        ExecutorManager.postForDbTasks( new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a plain insert, not insert-or-replace. Any exception it throws is
                    // logged and dropped.
                    mPushRecordDao.insert(pushRecord);
                } catch (Exception e) {
                    L.d("PushRecord",e.getMessage());
                }
            }
        });

    }

    /**
     * 更新通知阅读状态
     */
    public void updateReadStatus(String tid) {

        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<PushHistory> queryBuider = mPushHistoryDao.queryBuilder();
                queryBuider.where(PushHistoryDao.Properties.Tid.eq(tid));
                // unique() yields null when no row has this tid, leaving nothing to update. It
                // expects at most one row per tid.
                PushHistory pushHistory = queryBuider.unique();
                if (pushHistory != null) {
                    pushHistory.setReadStatus(true);
                    mPushHistoryDao.update(pushHistory);
                }
            }
        });


    }



    /**
     * 更新通知展示状态
     */
    public void updateShowStatus(String html_id) {
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<PushHistory> queryBuider = mPushHistoryDao.queryBuilder();
                // The argument is matched against the Tid column. Marking the row shown removes it
                // from the articleItemCount total.
                queryBuider.where(PushHistoryDao.Properties.Tid.eq(html_id));
                PushHistory pushHistory = queryBuider.unique();
                if (pushHistory != null) {
                    pushHistory.setShowStatus(true);
                    mPushHistoryDao.update(pushHistory);
                }
            }
        });


    }

    /**
     * Callback for getPushRecord that receives whether a PushRecord with the requested tid exists.
     */
    public interface InPushRecord{
         void   checkPushRecord(boolean exist);
    }
}
