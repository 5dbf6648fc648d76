/*
 * Keeps a cached list of quick-read items in a greenDAO table and shows one item at a time as a
 * persistent notification. readRecommend with type 0 fetches the list from the server on a new
 * thread, replaces the table, and posts row 0 on the main thread; any other type posts the row at
 * the stored "qr_last_read_index". updateQuickRead (tap or refresh) and initNotice (startup)
 * decide between advancing through the cache, reposting it, or fetching again, using timestamps in
 * shared preferences. Each post passes through send, which hands the item as JSON to
 * QuickReadNoticeUtils.actionPushDat.
 */
package com.box.lib_keeplive.quickread;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PushQuickReadDao;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.PushQuickRead;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class QuickReadManager {

    private static final String TAG = "QuickReadManager";

    /**
     * Set to true by every start path and to false only by closeQuickRead. Outside this class it
     * is read only through isRunning().
     */
    private static boolean isRunning = false;

    /**
     * The value is 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes. updateQuickRead uses it as
     * the minimum gap between server requests.
     */
    private static final long REFRESH_HOUR = 30 * 60 * 1000;
    /**
     * The value is 60,000 ms, one minute. initNotice uses it as the minimum gap between cached
     * reposts.
     */
    private static final long REFRESH_MINUTE = 60 * 1000;

    private static final String LAST_INIT_TIME = "last_init_time";
    private static final String LAST_REQUEST_TIME = "last_request_time";
    private static final String LAST_REFRESH_TIME = "last_refresh_time";

    private static final String IS_REPORT = "is_report";

    private static final String NO_HAVE_NOTIFICATION_PERMISSION = "un_notifi_pmis";

    /**
     * send stamps this order string onto each posted item. QuickReadReceiver later forwards it as
     * the "order" extra.
     */
    private static final String QUICK_READ_ORDER = "10086";

    private static final String QUICK_IS_NEW_DAY = "quick_is_new_day";

    /**
     * Cancels the current notice, then fetches a new list so it replaces the cache. The fetched
     * row 0 is posted only if its lang matches the new skin language.
     */
    public static void changLanguage(Context context) {
        closeQuickRead(context);
        readRecommend(context, 0);
    }

    /**
     * Cancels by the same id that sendNotification posts under. It leaves the cached rows, the
     * read index and both switches untouched.
     */
    public static void closeQuickRead(Context context) {
        isRunning = false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != manager) {
            manager.cancel(QuickReadNoticeUtils.QUICK_READ_NOTICE_ORDER);
        }
    }

    /**
     * Clearing the table before the re-insert means no stale rows remain past the new list's
     * length. Indexes therefore always run from 0 to size − 1.
     */
    private static void deletePushQuickRead(Context context) {
        PushQuickReadDao dao = DBHelper.getDaoSession(context).getPushQuickReadDao();
        dao.deleteAll();
    }

    /**
     * With no stored value, the default is the current time, so a fresh install reports "now".
     */
    public static long getLastRefreshTime(Context context) {
        return SharedPrefUtil.getLong(context, LAST_REFRESH_TIME, System.currentTimeMillis());
    }

    /**
     * Looks up the row by its Index column and copies it into a new PushData. On a miss it has
     * side effects: it resets the read index to 0, starts a server fetch, and returns null, so
     * every caller must handle null.
     */
    private static PushData getPushData(Context context, int index) {
        PushQuickReadDao userInfoDao = DBHelper.getDaoSession(context).getPushQuickReadDao();
        QueryBuilder<PushQuickRead> builder = userInfoDao.queryBuilder();
        builder.where(PushQuickReadDao.Properties.Index.eq(index));
        List<PushQuickRead> list = builder.build().list();
        PushQuickRead pushQuickRead;
        // Only the first matching row is used.
        if (list.size() > 0) {
            pushQuickRead = list.get(0);
        } else {
            SharedPrefUtil.saveInt(context, "qr_last_read_index", 0);
            readRecommend(context, 0);
            return null;
        }

        PushData pushData = new PushData();
        pushData.setAtype(pushQuickRead.getAtype());
        pushData.setImg(pushQuickRead.getImg());
        pushData.setLang(pushQuickRead.getLang());
        pushData.setTids(pushQuickRead.getTids());
        pushData.setTitle(pushQuickRead.getTitle());
        pushData.setPtype(pushQuickRead.getPtype());
        pushData.setUrl(pushQuickRead.getUrl());
        pushData.setAdKey(pushQuickRead.getAdKey());
        return pushData;
    }

    /**
     * Advances the stored index and returns it. With 3 cached rows (indexes 0 to 2), starting from
     * 0 gives 1, 2, then 0. With an empty table the index stays 0.
     */
    private static int getReadIndex(Context context) {
        PushQuickReadDao userInfoDao = DBHelper.getDaoSession(context).getPushQuickReadDao();
        List<PushQuickRead> list = userInfoDao.queryBuilder().list();
        int index = SharedPrefUtil.getInt(context, "qr_last_read_index", 0);
        if (index < list.size() - 1) {
            index++;
            SharedPrefUtil.saveInt(context, "qr_last_read_index", index);
        } else {
            SharedPrefUtil.saveInt(context, "qr_last_read_index", 0);
        }
        return SharedPrefUtil.getInt(context, "qr_last_read_index", 0);
    }

    public static void initNotice(final Context context) {
        initNotice(context, false);
    }

    /**
     * Returns true only when both "qr_switch" and "qr_server_switch" are true; each defaults to
     * true when unset. When the server switch is off, it also cancels the notice. When the local
     * switch is off, it returns false without cancelling.
     */
    private static boolean isQuickReadOff(Context context) {
        if (!SharedPrefUtil.getBoolean(context, "qr_switch", true)) {
            return false;
        }

        if (!SharedPrefUtil.getBoolean(context, "qr_server_switch", true)) {
            closeQuickRead(context);
            return false;
        }
        return true;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    private static void readRecommend(final Context context, final int type) {

        // The log argument runs the check as well. With the server switch off, closeQuickRead
        // therefore runs twice before the method returns.
        Log.e("quickireadRecommend",isQuickReadOff(context)+"");
        if (!isQuickReadOff(context)) {
            return;
        }
        isRunning = true;
        if (type == 0) {
            //请求后台数据
            ApiClient.getService(context).getPermanentList().map(listBaseEntity -> {
                Log.e("quicklistBaseEntity", new Gson().toJson(listBaseEntity));
                // A failed, null or empty list leaves the existing cache untouched and emits null.
                if (listBaseEntity.isSucc() && listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                    //删除数据库存储数据
                    deletePushQuickRead(context);
                    // Position i becomes the row's Index, which matches the 0-based wrap in
                    // getReadIndex.
                    for (int i = 0; i < listBaseEntity.getData().size(); i++) {
                        PushData pushData = listBaseEntity.getData().get(i);
                        //保存到数据库
                        savePushQuickRead(context, pushData, i);
                    }
                    // A fetch shows row 0 when its lang matches the skin language; the stored read
                    // index is left as it was.
                    PushData pushData = getPushData(context, 0);
                    if (pushData != null) {
                        return pushData;
                    }
                }
                return null;
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<PushData>() {
                @Override
                protected void onResponse(PushData pushData) {
                    Log.e("quickpushData", new Gson().toJson(pushData));
                    if (pushData != null) {
                        // The language is checked here before calling send. A mismatched row 0 is
                        // simply not shown, instead of making send start another fetch.
                        if (TextUtils.equals(pushData.getLang(), LangUtils.getSkinLangCode(context))) {
                            QuickReadManager.send(context, pushData);
                        }
                        // The request time is saved even when the language check skips the post.
                        // updateQuickRead then waits 30 minutes before it fetches again.
                        long ct = System.currentTimeMillis();
                        SharedPrefUtil.saveLong(context, LAST_REQUEST_TIME, ct);
                    }
                }

                // Failures are ignored. LAST_REQUEST_TIME is saved only after a non-empty list arrives.
                @Override
                protected void onFailure(Exception e) {
                }
            });
        } else {
            // This path reads the index without advancing it, so it reposts the current item.
            int index = SharedPrefUtil.getInt(context, "qr_last_read_index", 0);
            // A missing item starts the fetch inside getPushData.
            PushData pushData = getPushData(context, index);
            if (pushData != null) {
                send(context, pushData);
            }
        }
    }

    /**
     * Copies only the non-empty string fields; an empty field keeps the entity's default. The row
     * is written with insertOrReplace.
     */
    private static void savePushQuickRead(Context context, PushData data, int index) {
        PushQuickRead pushQuickRead = new PushQuickRead();
        if (!TextUtils.isEmpty(data.getAtype())) {
            pushQuickRead.setAtype(data.getAtype());
        }
        if (!TextUtils.isEmpty(data.getImg())) {
            pushQuickRead.setImg(data.getImg());
        }
        pushQuickRead.setIndex(index);
        if (!TextUtils.isEmpty(data.getLang())) {
            pushQuickRead.setLang(data.getLang());
        }
        if (!TextUtils.isEmpty(data.getTids())) {
            pushQuickRead.setTids(data.getTids());
        }
        if (!TextUtils.isEmpty(data.getPtype())) {
            pushQuickRead.setPtype(data.getPtype());
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            pushQuickRead.setTitle(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getUrl())) {
            pushQuickRead.setUrl(data.getUrl());
        }
        if (!TextUtils.isEmpty(data.getAdKey())) {
            pushQuickRead.setAdKey(data.getAdKey());
        }
        DBHelper.getDaoSession(context).getPushQuickReadDao().insertOrReplace(pushQuickRead);
    }

    /**
     * Three steps in order. A null item is dropped. An item whose lang differs from the skin
     * language triggers a fetch instead of a post. Otherwise the order is stamped, and the item is
     * serialised with fastjson into the "push_data" extra, which actionPushDat parses back.
     */
    private static void send(Context context, PushData data) {
        Log.e("quicksend", new Gson().toJson(data));
        if (data == null) {
            return;
        }

        if (!TextUtils.equals(data.getLang(), LangUtils.getSkinLangCode(context))) {
            readRecommend(context, 0);
            return;
        }
        data.setOrder(QUICK_READ_ORDER);
        Intent intent = new Intent();
        intent.putExtra("push_data", JSON.toJSONString(data));
        QuickReadNoticeUtils.actionPushDat(context, intent);
    }

    public static void startQuickRead(Context context) {
        // isRunning is set before readRecommend checks the switches. It therefore reads true even
        // when the switches stop the post.
        isRunning = true;
        Log.d(TAG, "startQuickRead");
        readRecommend(context, 1);
    }

    /**
     * Runs on notice tap and refresh. A positive index shows that cached item. When the index
     * wraps to 0, the server is asked only if 30 minutes have passed since LAST_REQUEST_TIME (with
     * no stored time it counts as now); otherwise the cached first item shows again.
     */
    public static void updateQuickRead(Context context) {
        long ct = System.currentTimeMillis();
        // getReadIndex moves the stored index forward as a side effect, so each tap or refresh
        // lands on the next cached item.
        int readIndex = getReadIndex(context);
        if (readIndex > 0) {
            isRunning = true;
            PushData pushData = getPushData(context, readIndex);
            if (pushData != null) {
                send(context, pushData);
            }
        } else {
            long lastRequestTime = SharedPrefUtil.getLong(context, LAST_REQUEST_TIME, ct);
            if (ct - lastRequestTime >= REFRESH_HOUR) {
                isRunning = true;
                readRecommend(context, 0);
            } else {
                startQuickRead(context);
            }
        }
        // Saved on every call whichever branch ran. getLastRefreshTime reads it back.
        SharedPrefUtil.saveLong(context, LAST_REFRESH_TIME, ct);
    }

    private static PushData lastPushData;
    private static boolean SORT_SWITCH;
    private static final String LAST_SORT_DATA = "last_sort_data";

    /**
     * Returns at once when either switch is off. If notifications are enabled, a new day records
     * the init time and fetches. More than a minute since the last init records the time and
     * reposts the cached current item. Otherwise it fetches again without updating LAST_INIT_TIME.
     * The branches above run only when notifications are enabled; if they are disabled, a missing
     * permission is logged instead.
     */
    public static void initNotice(final Context context, boolean keeplive) {
        Log.e("quickinitNotice", isQuickReadOff(context)+"");
        if (!isQuickReadOff(context)) {
            return;
        }

        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        Log.e("quickNoticeenable", notification.areNotificationsEnabled() + "");
        if (notification.areNotificationsEnabled()) {
            Log.d(TAG, "initNotice");
            long ct = System.currentTimeMillis();
            // The default of 0 makes a first run with no stored time count as more than a minute
            // ago, so it takes the cached-repost branch unless it is a new day.
            long lastInitTime = SharedPrefUtil.getLong(context, LAST_INIT_TIME, 0);
            if (TimeUtils.isNewDaySinceSaved(context, QUICK_IS_NEW_DAY)) {
                SharedPrefUtil.saveLong(context, LAST_INIT_TIME, ct);
                readRecommend(context, 0);
            } else {
                // Example: init at time t and again at t + 30 s gives 30,000 ≤ 60,000, so the
                // second call takes the else branch and fetches.
                if (ct - lastInitTime > REFRESH_MINUTE) {
                    SharedPrefUtil.saveLong(context, LAST_INIT_TIME, ct);
                    startQuickRead(context);
                } else {
                    Log.e("ResidentNoticeManager", "QuickRead重排序");
                    long sortTime = SharedPrefUtil.getLong(context, LAST_SORT_DATA, 0);
                    if (SORT_SWITCH && ct - sortTime > REFRESH_MINUTE) {
                        send(context, lastPushData);
                    }
                    readRecommend(context, 0);
                }
            }
        } else if (SharedPrefUtil.getInt(context, IS_REPORT, 0) == 0) {//没有通知权限，上报，不上报重复的
            new LogReporter.Builder().build(context).sendSimpleLog(NO_HAVE_NOTIFICATION_PERMISSION);
            SharedPrefUtil.saveInt(context, IS_REPORT, 1);
        }
    }
}
