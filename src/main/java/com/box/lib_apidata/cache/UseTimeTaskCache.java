/*
 * Tracks usage-time tasks. An ordered list of target durations is stored as rows tagged with the
 * device's Did, numbered by list index, each with a finished flag. A lazily built singleton reads
 * the Did once, and all methods run synchronously on the caller's thread. They scan rows for the
 * longest target, the next unfinished task or whether every task is done, and finished targets are
 * also recorded in the shared Constants.USETIMETASK map.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UseTimeTaskDao;
import com.box.lib_apidata.entities.UseTimeTask;
import com.box.lib_apidata.utils.CheckUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @class desc: 缓存使用时间任务
 */
public class UseTimeTaskCache {

  private   UseTimeTaskDao useTimeTaskDao;

  private static UseTimeTaskCache instance;

  private  String mDid;



  private UseTimeTaskCache(Context context) {
    // The Did is read once here, and the per-task lookups filter on it.
    mDid = CheckUtils.getDID(context.getApplicationContext());
    useTimeTaskDao = DBHelper.getDaoSession(context.getApplicationContext()).getUseTimeTaskDao();
  }


  public static UseTimeTaskCache getInstance(Context context) {
    if (instance == null) {
      synchronized (UseTimeTaskCache.class) {
        if (instance == null) {
          // Only the application context reaches the constructor, so the singleton never holds an
          // Activity.
          instance = new UseTimeTaskCache(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private UseTimeTask queryTimeTaskByTotalTime(int seconds) {
    // An empty table returns null without building a query. Otherwise the first row for this Did
    // with exactly this total is returned.
    if (useTimeTaskDao.count() == 0) {
      return null;
    }
    QueryBuilder<UseTimeTask> queryBuilder = useTimeTaskDao.queryBuilder();

    queryBuilder.where(UseTimeTaskDao.Properties.Did.eq(mDid));

    queryBuilder.where(UseTimeTaskDao.Properties.TotalTime.eq(seconds));

    List<UseTimeTask> list = queryBuilder.list();

    if (list != null && list.size() > 0) {
      return list.get(0);
    } else {
      return null;
    }
  }

  private UseTimeTask queryTimeTaskBytaskId(String did, int taskId) {
    if (useTimeTaskDao.count() == 0) {
      return null;
    }
    QueryBuilder<UseTimeTask> queryBuilder = useTimeTaskDao.queryBuilder();

    queryBuilder.where(UseTimeTaskDao.Properties.Did.eq(did));

    queryBuilder.where(UseTimeTaskDao.Properties.TaskId.eq(taskId));

    List<UseTimeTask> list = queryBuilder.list();

    if (list != null && list.size() > 0) {
      return list.get(0);
    } else {
      return null;
    }
  }

  public void deleteAll() {

    if (useTimeTaskDao.count() == 0) {
      return;
    }
    useTimeTaskDao.deleteAll();

  }

  public long getMaxSecondTask() {
    if (useTimeTaskDao.count() == 0) {
      return 0;
    }
    // Scans every row, whatever its Did, and keeps the largest total; an empty table gives 0. For
    // example, totals 60, 300 and 120 give 300.
    long maxSeconod = 0;
    List<UseTimeTask> useTimeTasks = useTimeTaskDao.queryBuilder().list();
    if (useTimeTasks != null) {
      for (int i = 0; i < useTimeTasks.size(); i++) {
        UseTimeTask bean = useTimeTasks.get(i);
        if (maxSeconod < bean.getTotalTime()) {
          maxSeconod = bean.getTotalTime();
        }
      }
    }

    return maxSeconod;

  }

  /**
   * Picks the first unfinished task in list order. If every task is finished, null is returned.
   */
  public UseTimeTask getUnFinishNextTimeTask() {
    if (useTimeTaskDao.count() == 0) {
      return null;
    }
    int taskId = -1;
    // The scan ignores Did. The chosen taskId is then looked up again for this device's Did, and
    // if no row is unfinished the lookup runs with taskId -1.
    List<UseTimeTask> useTimeTasks = useTimeTaskDao.queryBuilder().list();
    if (useTimeTasks != null) {
      for (int i = 0; i < useTimeTasks.size(); i++) {
        UseTimeTask bean = useTimeTasks.get(i);
        if (!bean.getTaskIsFinish()) {
          taskId = bean.getTaskId();
          break;
        }
      }
      return queryTimeTaskBytaskId(mDid, taskId);
    }
    return null;
  }

  public boolean isAllFinishTask() {
    if (useTimeTaskDao.count() == 0) {
      return false;
    }
    // Returns false on an empty table or at the first unfinished row, and true only when every
    // scanned row is finished. Finished rows before the stop still go into Constants.USETIMETASK:
    // finished 60 and 120 followed by unfinished 300 store keys "60" and "120" and return false.
    boolean isAllFinish = false;
    List<UseTimeTask> useTimeTasks = useTimeTaskDao.queryBuilder().list();
    if (useTimeTasks != null) {
      for (int i = 0; i < useTimeTasks.size(); i++) {
        UseTimeTask bean = useTimeTasks.get(i);
        if (!bean.getTaskIsFinish()) {
          isAllFinish = false;
          break;
        } else {
          isAllFinish = true;
          Constants.USETIMETASK.put(String.valueOf(bean.getTotalTime()),
              (int) bean.getTotalTime());
        }
      }
    }
    return isAllFinish;

  }

  public void saveUseTimeTask(List<Integer> seconds) {
    // The list index becomes the taskId, so order matters: [60, 300] makes task 0 with 60 s and
    // task 1 with 300 s. A new row starts unfinished with zero use time. An existing row only has
    // its total changed, when the total differs, keeping its progress and finished flag. Rows with
    // a taskId beyond the list are left in place.
    for (int i = 0; i < seconds.size(); i++) {
      Integer second = seconds.get(i);
      UseTimeTask dbTimeTask = queryTimeTaskBytaskId(mDid, i);
      if (dbTimeTask == null) {
        dbTimeTask = new UseTimeTask();
        dbTimeTask.setDid(mDid);
        dbTimeTask.setTaskIsFinish(false);
        dbTimeTask.setUseTime(0);
        dbTimeTask.setTotalTime(second);
        dbTimeTask.setTaskId(i);
        useTimeTaskDao.insertOrReplace(dbTimeTask);
      } else if (second != dbTimeTask.getTotalTime()) {
        dbTimeTask.setTotalTime(second);
        useTimeTaskDao.update(dbTimeTask);
      }
    }

  }

  public void updateTimeTask(UseTimeTask useTimeTask) {
    // greenDAO update matches by the entity's key, so the row passed in must already be stored.
    useTimeTaskDao.update(useTimeTask);
    List<UseTimeTask> useTimeTasks = useTimeTaskDao.queryBuilder().list();
    for (int i = 0; i < useTimeTasks.size(); i++) {
      UseTimeTask bean = useTimeTasks.get(i);
    }



  }


}
