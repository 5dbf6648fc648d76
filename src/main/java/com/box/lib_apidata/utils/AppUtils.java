/*
 * Inspects and switches running apps through ActivityManager task lists and PackageManager launch
 * intents. It can launch another installed app for a result, report where an app's task sits, and
 * bring this app's task to the front when it is running but not on top; setTopApp relies on
 * getAppStatus for that check.
 */
package com.box.lib_apidata.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;

import java.util.List;

/**
 * APP 工具类
 */
public class AppUtils {


    /**
     * 唤醒APP
     *
     * @param activity    context
     * @param packageName 唤醒目标APP包名
     */
    public static void AwakenApp(Activity activity, String packageName, int requestCode) {
        // Returns silently when the package is missing; a null launch intent, as for an app with
        // no launcher activity, is also skipped.
        if (!CheckUtils.isAppInstalled(activity, packageName))
            return;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            DebugUtils.Logd("offerwall", "launch intent is " + JSON.toJSONString(intent));

            activity.startActivityForResult(intent,requestCode);
        }
    }

    /**
     * 获取APP运行状态
     *
     * @param context     context
     * @param packageName 要判断APP的包名
     * @return 0：APP没有运行；1：APP位于栈顶，屏幕最前方；2：APP运行但不位于栈顶
     */
    public static int getAppStatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 tasks, most recent first, so index 0 is the task on screen.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        if (taskList.isEmpty())
            return 0;
        if (null != taskList.get(0).topActivity && taskList.get(0).topActivity.getPackageName().equals(packageName))
            return 1;
        // Reaching the loop means the first task did not match, so any match here is a background
        // task.
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (null != task.topActivity && task.topActivity.getPackageName().equals(packageName))
                return 2;
        }
        return 0;
    }

    /**
     * 把自己置于栈顶
     *
     * @param context context
     */
    public static void setTopApp(Context context) {
        // Acts only on status 2; when the app is not running or already on top, nothing is moved.
        int appStatus = getAppStatus(context, Constants.APP_PACKAGENAME);
        if (appStatus != 2) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        Log.e("apputils.taskInfoList", "" + taskInfoList.size());
        for (ActivityManager.RunningTaskInfo task : taskInfoList) {
            if (task.topActivity == null) continue;
            Log.e("apputils.appstatus", task.topActivity.getPackageName() + "," + context.getPackageName());
            // Matches the first task whose top activity belongs to the calling context's package,
            // which can differ from the package checked above.
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                try {
                    // A failed move, for example a SecurityException, is only logged; the method
                    // returns after the first matching task either way.
                    am.moveTaskToFront(task.id, 0);
                } catch (Exception ex) {
                    Log.e("apputils.error", ex.getMessage());
                }
                return;
            }
        }
    }


}
