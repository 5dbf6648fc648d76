/*
 * Base Application for the app's processes: attachBaseContext applies a locale and installs
 * MultiDex, then onCreate sets up the router, a crash handler, the WebView data directory and the
 * Constants URLs and paths. Only the main process queues asyncInit on an IO executor. asyncInit
 * records the first-open time, prepares the API client, runs the asyncInitService hook and starts
 * analytics. The instance registers itself for activity lifecycle callbacks and counts started
 * activities to keep isForeground and the current activity name up to date. Subclasses extend
 * startup through the empty asyncInitService and initLiveService hooks.
 */
package com.box.lib_common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.LocaleHelper;

import java.util.List;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {


    /**
     * Set in onCreate, so getApplication returns null before that.
     */
    private static BaseApplication sApplication;
    /**
     * Counts activities that have started but not yet stopped: onActivityStarted adds one and
     * onActivityStopped removes one.
     */
    public int activityCount;
    /**
     * Recomputed from activityCount only in onActivityResumed and onActivityStopped. For example,
     * when the last started activity stops, the count drops from 1 to 0 and this becomes false.
     */
    public boolean isForeground;
    /**
     * Class name of the most recently started activity. It is reset to "" only when the class
     * named by Routers.getMainActivityClassName stops.
     */
    public String mCurrentActivityName;

    /**
     * Runs on an IO thread. A stored value of 0 means no first-open time has been saved yet, so
     * the first run saves the current time and later runs keep it.
     */
    private void asyncInit() {
        long time = SharedPrefUtil.getLong(this, "firstopentime", 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            SharedPrefUtil.saveLong(this, "firstopentime", time);
        }
        // The return value is unused; only the call with the application context matters here.
        ApiClient.getService(getApplicationContext());

        // Subclass hook, run on the same IO thread before analytics is initialised.
        asyncInitService();
        AnalyticsReporter.init(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Returns the installed APK path from ApplicationInfo.sourceDir, or null when there is no
     * ApplicationInfo or the lookup throws.
     */
    @Nullable
    public static String getApkPath(@NonNull Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            return appInfo.sourceDir;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static BaseApplication getApplication() {
        return sApplication;
    }

    /**
     * Shares its name with the field it sets; the flag is true whenever at least one started
     * activity has not stopped.
     */
    private void isForeground() {
        isForeground = (activityCount > 0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The Configuration is read from the locale-applied context before the wrapper is built.
        // The wrapper's override hook copies it into any non-null override configuration before
        // passing it on.
        Context localeContext = LocaleHelper.applyLocale(base, "en");
        final Configuration config = localeContext.getResources().getConfiguration();
        super.attachBaseContext(new ContextThemeWrapper(localeContext, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(config);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        }.getBaseContext());
        MultiDex.install(this);
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid against the running app
     * processes. Returns null when the context, the service or the list is missing, or when no
     * entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Blank means null or whitespace only, so getString("  ", "x") returns "x".
     */
    public String getString(String value, String defValue) {
        return isEmpty(value) ? defValue : value;
    }

    /**
     * JsPreloader appends file names straight onto JS_FILE_PATH, which is why both paths end in
     * "/". applyBackendSetting is called after every assignment so the hosts it redirects are not
     * overwritten again.
     */
    protected void initConstant() {
        Constants.BASE_URL = "https://api.m.appbackend.example/";
        Constants.BASE_URL_TEST = "http://test.api.m.appbackend.example/";
        Constants.LOG_URL = "http://stat.statsbackend.example/";
        Constants.LOG_URL_TEST = "http://stat.statsbackend.example/";
        Constants.PUSH_URL = "https://ps.m.appbackend.example/";
        Constants.PUSH_URL_TEST = "http://testapi.mid.appbackend.example/";
        Constants.SHARE_URL = "http://share.sharebackend.example/";
        Constants.AWARD_URL = "https://api.award.m.appbackend.example/award/";
        Constants.AWARD_URL_TEST = "http://testapi.award.m.appbackend.example/award/";
        Constants.AD_URL = "https://adapi.m.appbackend.example";
        Constants.AD_URL_TEST = "http://test.api.m.appbackend.example/";
        Constants.SPLASHAD_PATH =  getFilesDir().getAbsolutePath() + "/SplashImage/";
        Constants.JS_FILE_PATH = getCacheDir().getAbsolutePath() + "/web/";
        // the setting box.backend, when given, points every host at that server instead
        Constants.applyBackendSetting();

    }

    /**
     * On API 28 and above, each process that uses WebView needs its own data directory, and the
     * suffix must be set before WebView is first used in that process. Every process whose name
     * differs from Constants.APP_PACKAGENAME gets its process name as the suffix, or "box" when
     * the name is null or blank.
     */
    public void initPieWebView() {
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(this);
            if (!Constants.APP_PACKAGENAME.equals(processName)) {
                WebView.setDataDirectorySuffix(getString(processName, "box"));
            }
        }
    }

    public boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * True only when a running-process entry has this pid and the package name. Returns false when
     * the service or the process list is unavailable.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Only the flag is refreshed here; the count changes on start and stop.
     */
    @Override
    public void onActivityResumed(Activity activity) {

        isForeground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        mCurrentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is decremented before the flag is recomputed, so stopping the last activity
        // reads as background.
        activityCount--;
        isForeground();
        String className = activity.getClass().getName();
        String mainActivityName = Routers.getMainActivityClassName();
        if (className.equals(mainActivityName)) {
            mCurrentActivityName = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the superclass handles the change, the locale saved through LocaleHelper is
        // applied again to the application context.
        LocaleHelper.applySavedLocale(getApplicationContext());
    }

    @Override
    public void onCreate() {
        // ARouter is initialised before super.onCreate, and sApplication is set right after, ahead
        // of the crash handler that receives it.
        ARouter.init(this);
        super.onCreate();
        sApplication = this;
        LocaleHelper.applyLocale(getBaseContext(), "in");
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create(sApplication));
        initPieWebView();
        initConstant();

        // Other processes skip the first-open time, the API client, asyncInitService and analytics
        // setup.
        if (isMainProcess()) {
            ExecutorManager.postForIoTasks(this::asyncInit);
        }

        initLiveService();
        // Registered last, so lifecycle counting starts only after the startup work has been
        // queued.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Hook run by asyncInit on the IO thread, in the main process only; empty here.
     */
    protected void asyncInitService() {

    }

    /**
     * Hook run from onCreate in every process; empty here.
     */
    protected void initLiveService() {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
