/*
 * Starts a payment counter session and ties it to a results callback and to the page that shows
 * it. The static init methods configure PayCallbackManager and DebugConfig. recharge and
 * rechargeByUrl build a WebParam and pass it to rechargeInner, which calls checkRecharge.
 * checkRecharge throttles repeat clicks, then, in a task run by TaskExecutor, registers a
 * PayCallback under this instance's managerKey, reports start stats and opens SPEntryActivity with
 * the same key. mLastClickTime is static and shared by every instance, while the lifecycle
 * observer and the listener belong to each instance.
 */
package com.talnero.ift.recharge.entry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.ift.base.config.DebugConfig;
import com.talnero.ift.base.config.LanguageManager;
import com.talnero.ift.bean.SPRechargeListenerResult;
import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.stats.store.CounterTimer;
import com.talnero.ift.stats.store.PrefsStore;
import com.talnero.ift.service.stats.CounterParams;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.sdk.base.context.AppContextHolder;
import com.talnero.ift.util.LocaleContextWrapper;
import com.talnero.ift.util.MapUtils;
import com.talnero.ift.util.TaskExecutor;
import com.talnero.ift.h5.param.WebParam;
import com.talnero.ift.pay.manager.GameStatsReporter;
import com.talnero.ift.pay.manager.PayCallback;
import com.talnero.ift.pay.manager.PayCallbackManager;
import com.talnero.ift.pay.manager.PaymentModeChecker;
import com.talnero.ift.pay.manager.SdkCallbackManager;
import com.talnero.ift.web.activity.SPEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class SPRechargeService {
    private static String TAG = "SPRechargeService";
    /**
     * Milliseconds from SystemClock.elapsedRealtime(). It is written when a click passes the
     * throttle and again inside the task started by checkRecharge.
     */
    private static long mLastClickTime = 0L;
    /**
     * A click that comes 2000 ms or less after the last accepted click is dropped by
     * checkRepeatClick.
     */
    private static final long REPEAT_CLICK_INTERVAL = 2 * 1000;
    /**
     * Once more than 30000 ms have passed since the last accepted click, checkRepeatClick treats
     * every stored PayCallback as stale and clears them.
     */
    private static final long MAX_MANAGER_EXIST_TIME = 30 * 1000;
    /**
     * Assigned inside the checkRecharge task, not when recharge is called.
     */
    private SPRechargeListener mRechargeListener;

    /**
     * Identity hash of this instance, taken at construction. It is the key for the PayCallback
     * stored in PayCallbackManager, and it is passed to SPEntryActivity and to the lifecycle
     * observer so both can find that callback.
     */
    private int managerKey = hashCode();

    /**
     * Kept so that a later registration from this instance can unregister the previous observer
     * first.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * init application
     */
    public static void init(Application application) {
        // Uses an empty merchant id and the 5000 ms default timeout from the next overload.
        init(application, "");
    }

    /**
     * init application
     */
    public static void init(Application application, String merchantId) {
        init(application, merchantId, 5 * 1000);
    }

    /**
     * init application
     */
    public static void init(Application application, String merchantId, int timeoutInMs) {
        SPInitPara initPara = new SPInitPara(merchantId, timeoutInMs);
        PayCallbackManager.getInstance().init(application, initPara);
    }

    /**
     * set BuildType
     */
    public static void setBuildType(String buildType) {
        DebugConfig.setBuildType(buildType);
    }

    /**
     * add Host
     */
    private static void addHost(String type, String oldHost, String newHost) {
        DebugConfig.getInstance().addHost(type, oldHost, newHost);
    }

    /**
     * set sub init Interface
     */
    public static void setInitInterface(SPInitInterface subInitInterface) {
        com.talnero.ift.pay.manager.SdkCallbackManager.getInstance().setInitInterface(subInitInterface);
    }

    /**
     * set sub Ma Interface
     */
    private static void setMaInterface(com.talnero.ift.recharge.entry.SPMaInterface maInterface) {
        com.talnero.ift.pay.manager.SdkCallbackManager.getInstance().setMaInterface(maInterface);
    }

    /**
     * Set to true only when a non-empty value has been stored; nothing in this class sets it back
     * to false.
     */
    public static boolean isSetSunitExtraInfo = false;
    /**
     * set Sunit Extra Info
     */
    public static void setSunitExtraInfo(String sunitInfo){
        // A null or empty string is ignored, leaving both the flag and the stored preference
        // unchanged.
        if (!TextUtils.isEmpty(sunitInfo)) {
            isSetSunitExtraInfo = true;
            PrefsStore.putString("sunit_extra_info",sunitInfo);
        }
    }
    /**
     * get Build Type
     */
    public static String getBuildType() {
        return DebugConfig.getBuildType();
    }

    /**
     * Returns the same value as getBuildType and is used in the debug log lines below.
     */
    public static String getBuildTType() {
        return DebugConfig.getBuildType();
    }

    /**
     * recharge
     *
     * @param activity        activity
     * @param merchantParam   merchant parameter
     * @param rechargeListener callback
     */
    public void recharge(final Context activity,
                         final SPMerchantParam merchantParam,
                         final SPRechargeListener rechargeListener) {
        // initData runs first and swallows its own exceptions, so a null context or param still
        // reaches rechargeInner, which reports them.
        initData(activity, merchantParam);
        // The counter URL is looked up in DebugConfig under the "counterUrl" key; only
        // rechargeByUrl supplies its own URL.
        String url = DebugConfig.getInstance().getUrl("counterUrl");
        final WebParam webParam = new WebParam();
        webParam.setUrl(url);
        rechargeInner(activity, webParam, merchantParam, rechargeListener);
    }

    /**
     * start by url
     *
     * @param activity        activity
     * @param url             url
     * @param merchantParam   merchant parameter
     * @param rechargeListener callback
     */
    public void rechargeByUrl(final Context activity,
                              final String url, final SPMerchantParam merchantParam,
                              final SPRechargeListener rechargeListener) {
        initData(activity, merchantParam);
        final WebParam webParam = new WebParam();
        webParam.setUrl(url);
        // Marks the URL as caller supplied; SPEntryActivity skips order creation for such URLs
        // when the build type is "Dev".
        webParam.setCustomUrl(true);
        rechargeInner(activity, webParam, merchantParam, rechargeListener);
    }

    /**
     * initialize data
     */
    private void initData(Context activity, SPMerchantParam merchantParam) {
        try {
            // The manager is initialised only when the application context really is an
            // Application, here with an empty merchant id, a 0 timeout and a third argument of 1.
            if (activity.getApplicationContext() instanceof Application) {
                SPInitPara initPara = new SPInitPara("", 0, 1);
                PayCallbackManager.getInstance().init((Application) activity.getApplicationContext(), initPara);
            }
            DebugConfig.getInstance().setPayMode(0L, 1);
            // Any exception, such as a null activity or merchantParam failing above, is ignored so
            // that the null checks in rechargeInner decide the outcome.
            merchantParam.startStats();
        } catch (Exception ignored) {

        }
    }

    /**
     * open the counter page with the given web parameter
     *
     * @param activity
     * @param webParam
     * @param merchantParam
     * @param rechargeListener
     */
    private void rechargeInner(final Context activity, final WebParam webParam,
                               final SPMerchantParam merchantParam,
                               final SPRechargeListener rechargeListener) {
        // If any of the three inputs is null, the listener gets code 10012 at once and the
        // throttle is never consulted.
        if (activity != null
                && webParam != null
                && merchantParam != null) {
            // set pmmode.
            PrefsStore.putInt("key_pm_mode", 1);

            // onCheck returns true, so this caller never stops the task; onSuccess runs last, once
            // the PayCallback is registered.
            checkRecharge(activity, merchantParam, rechargeListener, new CheckRechargeListener() {
                @Override
                public boolean onCheck() {
                    return true;
                }

                @Override
                public void onSuccess() {
                    if (PaymentModeChecker.isGameBizType(merchantParam.getBizType())) {
                        GameStatsReporter.reportStart(activity, merchantParam);
                    }

                    // The merchant parameter map travels to the page as a JSON string inside the
                    // WebParam.
                    webParam.setMerchantParams(MapUtils.toJson(merchantParam.getParaMap()));
                    Log.d("SHAREitPmSDK." + TAG, "buildType=" + getBuildTType() + " Counter url: " + webParam.getUrl()
                            + " merchantParam=" + merchantParam.toJsonString());
                    // managerKey lets the activity reach the PayCallback that checkRecharge stored
                    // under the same key.
                    SPEntryActivity.start(activity, webParam, managerKey);
                }
            });
        } else {
            if (rechargeListener != null) {
                // When merchantParam is null, the order id and extra fall back to empty strings.
                rechargeListener.onRechargeResponse(10012, merchantParam != null ? merchantParam.getOrderId() : "",
                        SPRechargeListenerResult.convertToMessage(10012, ""), merchantParam != null ? merchantParam.getExtra() : "");
            }
        }
    }

    /**
     * game stats start pay
     *
     * @param context       context
     * @param merchantParam merchantParam
     */
    private void onGameStatsStartPay(Context context, SPMerchantParam merchantParam) {
        // Runs only when a Ma interface is set; any exception thrown by the conversion or the
        // event call is swallowed so the payment flow continues.
        if (SdkCallbackManager.getInstance().getMaInterface() != null) {
            try {
                HashMap<String, String> params = MapUtils.toHashMap(merchantParam.getParaMap());
                SdkCallbackManager.getInstance().getMaInterface().onEvent(context, "game_billingstart", params);
            } catch (Exception e) {

            }
        }
    }

    /**
     * report counter stats
     *
     * @param context       context
     * @param merchantParam merchantParam
     */
    private void statsStartPay(Context context, SPMerchantParam merchantParam) {

        // Measured between the stored "key_app_start_time" and "key_pm_time" entries;
        // checkRecharge calls CounterTimer.recordPayStart just before this.
        long payTime = CounterTimer.getInterval("key_app_start_time", "key_pm_time");
        CounterParams params = new CounterParams();
        params.setOrderId(merchantParam != null ? merchantParam.getOrderId() : "");
        params.setPayTime(payTime);
        Map<String, String> paramsMap = params.toMap();
        CounterReporter.getInstance().report(context, "VE_Click", "/Counter/Start/0", paramsMap);
    }

    /**
     * check repeat click
     *
     * @return false when the click should be ignored
     */
    private boolean checkRepeatClick() {
        // The first call compares against 0, so diff equals the time since boot.
        long now = SystemClock.elapsedRealtime();
        long diff = now - mLastClickTime;
        // Example: a click 1500 ms after the last accepted one returns false.
        if (diff <= REPEAT_CLICK_INTERVAL) {
            return false;
        }
        // Example: 40000 ms after the last click, the shared callback store is cleared for all
        // instances and the click is accepted.
        if (diff > MAX_MANAGER_EXIST_TIME) {
            PayCallbackManager.getInstance().getPayCallbacks().clear();
            return true;
        }
        // Between 2000 and 30000 ms, a click is accepted only if no callback is registered.
        // Example: 10000 ms with one callback returns false, and with none returns true.
        int count = PayCallbackManager.getInstance().getPayCallbacks().size();
        Logger.info(TAG, "repeat ManagerCnt=" + count + " diff=" + diff);
        return count < 1;
    }

    /**
     * register ActivityLifeObserver
     *
     * @param context   context
     * @param managerId
     */
    private void registerActivityLifecycleObserver(Context context, final int managerId) {
        if (context instanceof Activity) {
            if (context.getApplicationContext() instanceof Application) {
                Application application = (Application) context.getApplicationContext();
                // Captures the launching activity's hash so that only its destruction triggers the
                // cleanup below.
                final int hashCode = context.hashCode();
                // Leaves at most one observer registered per service instance.
                if (mLifecycleCallbacks != null) {
                    application.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
                }
                mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        if (activity != null) {
                            // Other activities are matched by hashCode and ignored.
                            if (hashCode == activity.hashCode()) {
                                Application application = (Application) activity.getApplicationContext();
                                if (application != null) {
                                    // The observer removes itself after the first match, so it
                                    // runs the cleanup once.
                                    application.unregisterActivityLifecycleCallbacks(this);
                                }
                                PayCallback payCallback = PayCallbackManager.getInstance().getPayCallback(managerId);
                                if (payCallback != null) {
                                    Logger.info(TAG, "onActivityDestroyed remove payCallback");
                                    // Only the listener is detached; the PayCallback stays in the
                                    // manager under managerId, so later results are not delivered
                                    // to the destroyed activity's listener.
                                    payCallback.setRechargeListener(null);
                                }
                            }
                        }
                    }
                };
                application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
            }
        }
    }

    /**
     * check Recharge
     *
     * @param context          activity
     * @param merchantParam    merchant parameter
     * @param rechargeListener callback
     */
    private void checkRecharge(final Context context,
                               final SPMerchantParam merchantParam,
                               final SPRechargeListener rechargeListener,
                               final CheckRechargeListener listener) {
        // Locking on the class makes the check and the timestamp write atomic across instances,
        // because mLastClickTime is static.
        synchronized (SPRechargeService.class) {
            if (!checkRepeatClick()) {
                Logger.info(TAG, "repeat click");
                return;
            }
            // Stamping the time before the task is queued means a second click right after this
            // one is throttled even if the task has not started yet.
            mLastClickTime = SystemClock.elapsedRealtime();
        }

        // Everything below runs as a task on TaskExecutor, after the throttle has passed.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A false result stops the flow after the click time has been recorded but
                    // before any callback is registered.
                    if (!listener.onCheck()) {
                        return;
                    }
                }

                // The language is set from LocaleContextWrapper only when it reports a locale.
                if (LocaleContextWrapper.getLocale() != null) {
                    LanguageManager.getInstance().setLanguage(LocaleContextWrapper.getLocale().getLanguage());
                }
                // Refreshed again so the throttle window counts from when the task actually runs.
                mLastClickTime = SystemClock.elapsedRealtime();
                CounterTimer.recordPayStart();
                mRechargeListener = rechargeListener;
                Log.d("SHAREitPmSDK." + TAG, "buildType=" + getBuildTType() + " merchantParam=" + merchantParam.toJsonString());

                PayCallback payCallback = new PayCallback();
                payCallback.setMerchantParam(merchantParam);
                payCallback.setRechargeListener(mRechargeListener);
                // Must happen before SPEntryActivity starts in onSuccess, because the activity
                // looks the callback up by managerKey.
                PayCallbackManager.getInstance().putPayCallback(managerKey, payCallback);

                statsStartPay(context, merchantParam);
                onGameStatsStartPay(context, merchantParam);
                Context activity = context;
                // A null context falls back to the application context from AppContextHolder; if
                // that is also null, the listener gets code 10003 and no page opens.
                if (activity == null) {
                    activity = AppContextHolder.getContext();
                }
                if (activity == null) {
                    if (rechargeListener != null) {
                        rechargeListener.onRechargeResponse(10003,
                                merchantParam.getOrderId(),
                                SPRechargeListenerResult.convertToMessage(10003, ""),
                                merchantParam.getExtra());
                    }
                } else {
                    // Uses the original context, so the observer is registered only when that
                    // context is an Activity.
                    registerActivityLifecycleObserver(context, managerKey);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * onCheck can stop checkRecharge before the payment is registered (the click time is already
     * recorded). onSuccess runs only when a context is available.
     */
    private interface CheckRechargeListener {
        boolean onCheck();

        void onSuccess();
    }
}
