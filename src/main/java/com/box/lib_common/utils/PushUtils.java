/*
 * Awards coins for push notifications and routes a tapped push to a screen. checkPush asks the
 * AwardViewModel for a task config. When the task pays, meaning isAward and income are both above
 * zero, it shows a login prompt to guests or calls addPushCoins for logged-in users. addPushCoins
 * completes the task and shows the awarded income in a popup. checkNonPopUpPush makes the same two
 * server calls directly through ApiClient for logged-in users, with no UI. routePush dispatches on
 * the push URL's scheme and, for logged-in users of the app scheme, on atype.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.lib_common.widget.AwardTaskGuideAlert;

import java.util.HashMap;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import java.util.Map;


public class PushUtils {
    /**
     * Fires the task-completion request and then observes the view model's task-done LiveData,
     * with baseActivity as the lifecycle owner. A null result or an error shows nothing.
     */
    public static void addPushCoins(final BaseActivity baseActivity, final AwardViewModel awardViewModel, final TaskConfig taskConfig) {
        DebugUtils.Logd("box_push", "【PushUtils】-> addPushCoins");
        awardViewModel.getTaskDone(String.valueOf(taskConfig.getTaskId()), "", -1);
        awardViewModel.getmTaskDone().observe(baseActivity, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                if (taskDone != null) {
                    DebugUtils.Logd("box_push", "【PushUtils】-> addPushCoins -> onDataChanged -> task id is " + taskConfig.getTaskId() + ",coin is " + taskDone.getIncome());
                    // The popup shows the income from the completion response, not the income in
                    // taskConfig.
                    DialogHelper.showAwardPopup(baseActivity, taskDone.getIncome());
                }
            }

            @Override
            protected void onError(Exception exc) {
            }
        });
    }

    /**
     * Guests return before any request is made. i and i2 are passed to taskConf after the fixed
     * PUSH_NON_POPUP type.
     */
    public static void checkNonPopUpPush(final Context context, int i, int i2) {
        if (!UserAccountManager.getInstance().isLoggedIn(context)) {
            DebugUtils.Logd("box_push", "no login, no coins");
            return;
        }
        DebugUtils.Logd("box_push", "【PushUtils】-> checkNonPopUpPush -> taskConf ");
        // The config request runs on the IO scheduler, and its response is handled on the main
        // thread.
        ApiClient.getAwardService(context).taskConf("", Constants.PUSH_NON_POPUP, -1, i, i2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<TaskConfig>>() {
            @Override
            protected void onResponse(BaseEntity<TaskConfig> baseEntity) {
                if (baseEntity == null || !baseEntity.isSucc()) {
                    return;
                }
                final TaskConfig data = baseEntity.getData();
                DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> data is " + JSON.toJSONString(data));
                // Stops unless the task both awards and pays. For example, isAward 1 with income 0
                // stops here.
                if (data.getIsAward() <= 0 || data.getIncome() <= 0) {
                    return;
                }
                // The completion request subscribes and is observed on new threads, so these
                // callbacks run off the main thread; they only log.
                ApiClient.getAwardService(context).taskDone(String.valueOf(data.getTaskId()), "", -1).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new DefaultSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> baseEntity2) {
                        DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> onResponse " + JSON.toJSONString(baseEntity2));
                        if (baseEntity2 == null || !baseEntity2.isSucc()) {
                            return;
                        }
                        // Success is only logged; this path shows no popup.
                        DebugUtils.Logd("box_push", "has add coid for task:" + data.getTaskId());
                    }

                    @Override
                    protected void onFailure(Exception exc) {
                        DebugUtils.Logd("box_push", "【PushUtils】-> taskDone -> onFailure " + Log.getStackTraceString(exc));
                        DebugUtils.Loge("box_push", exc.getMessage());
                    }
                });
            }

            @Override
            protected void onFailure(Exception exc) {
                DebugUtils.Loge("box_push", exc.getMessage());
            }
        });
    }

    /**
     * The config request is made only when i and i2 are both not -1; -1 in either means there is
     * no push route.
     */
    public static void checkPush(final BaseActivity baseActivity, final AwardViewModel awardViewModel, String str, int i, int i2) {
        if (i != -1 && i2 != -1) {
            // Fires the config request; its result arrives through getTaskConfig, which is
            // observed below.
            awardViewModel.taskConfig("", str, -1, i, i2);
            DebugUtils.Logd("box_push", "【PushUtils】-> checkPush");
            awardViewModel.getTaskConfig().observe(baseActivity, new LifecycleObserver<TaskConfig>() {
                @Override
                protected void onDataChanged(@Nullable TaskConfig taskConfig) {
                    if (taskConfig == null) {
                        return;
                    }
                    if (taskConfig.getIsAward() > 0 && taskConfig.getIncome() > 0) {
                        // Login is checked only after the task is known to pay, so guests see the
                        // login guide only for paying tasks.
                        if (!UserAccountManager.getInstance().isLoggedIn(baseActivity)) {
                            PushUtils.showLoginGuide(baseActivity, taskConfig);
                            return;
                        }
                        DebugUtils.Logd("box_push", "【PushUtils】-> checkPush-> addPushCoins");
                        PushUtils.addPushCoins(baseActivity, awardViewModel, taskConfig);
                    }
                }

                @Override
                protected void onError(Exception exc) {
                }
            });
            return;
        }
        DebugUtils.Logd("box_push", "no push route,no need to add coins");
    }

    /**
     * url is the push target and its scheme picks the route. A target without a scheme does
     * nothing, and an unrecognised scheme also does nothing. atype, tid and afrom are forwarded
     * in a JSON string.
     */
    public static void routePush(Context context, String atype, String tid, String url, int afrom) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // c records the branch chosen for logged-in app-scheme pushes. 65535 means no match and
        // leads to the default route.
        char c = 65535;
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // This map, serialized with fastjson, is the JSON passed to every app-scheme route except
        // openAwardShareTask, which takes no arguments.
        Map hashMap = new HashMap();
        hashMap.put("atype", atype);
        hashMap.put("tid", tid);
        hashMap.put("afrom", String.valueOf(afrom));
        switch (scheme) {
            case "app":
                // Guests are routed on atype 9 alone. "9" opens main type 1, and any other value
                // sets earn_money_push and opens main type 0.
                if (!UserAccountManager.getInstance().isLoggedIn(context)) {
                    if ("9".equals(atype)) {
                        Routers.navigateToMainByType(context, 1, JSON.toJSONString(hashMap));
                        break;
                    } else {
                        SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                        Routers.navigateToMainByType(context, 0, JSON.toJSONString(hashMap));
                    }
                } else {
                    // The hash code only narrows the choice, and equals confirms it because
                    // different strings can share a hash. For example, "17" hashes to 49*31+55 =
                    // 1574, so c becomes 2.
                    switch (atype.hashCode()) {
                        case 49:
                            // For "1", c stays 65535, so atype 1 takes the default route just as
                            // an unknown atype does.
                            if (atype.equals("1")) {
                                break;
                            }
                            c = 65535;
                            break;
                        case 51:
                            if (atype.equals("3")) {
                                c = 0;
                                break;
                            }
                            c = 65535;
                            break;
                        case 53:
                            if (atype.equals("5")) {
                                c = 6;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1567:
                            if (atype.equals("10")) {
                                c = 7;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1568:
                            if (atype.equals("11")) {
                                c = 4;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1569:
                            if (atype.equals("12")) {
                                c = '\b';
                                break;
                            }
                            c = 65535;
                            break;
                        case 1570:
                            if (atype.equals("13")) {
                                c = '\t';
                                break;
                            }
                            c = 65535;
                            break;
                        case 1571:
                            if (atype.equals("14")) {
                                c = '\n';
                                break;
                            }
                            c = 65535;
                            break;
                        case 1572:
                            if (atype.equals("15")) {
                                c = 11;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1573:
                            if (atype.equals("16")) {
                                c = 3;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1574:
                            if (atype.equals("17")) {
                                c = 2;
                                break;
                            }
                            c = 65535;
                            break;
                        case 1575:
                            if (atype.equals("18")) {
                                c = '\f';
                                break;
                            }
                            c = 65535;
                            break;
                        case 57:
                            if (atype.equals("9")) {
                                c = 1;
                                break;
                            }
                            c = 65535;
                            break;
                        default:
                            c = 65535;
                            break;
                    }
                    // Only c values 0 to 4 have their own route. The values 6 to 12, set for atype
                    // 5, 10, 12, 13, 14, 15 and 18, fall to the default route like unknown types.
                    switch (c) {
                        case 0:
                            Routers.openAwardShareTask();
                            break;
                        case 1:
                            Routers.navigateToMainByType(context, 1, JSON.toJSONString(hashMap));
                            break;
                        case 2:
                            Routers.openStep(JSON.toJSONString(hashMap));
                            break;
                        case 3:
                        // atype 16 (c 3) and atype 11 (c 4) both open the invite-friends web page
                        // with nav=2.
                        case 4:
                            Routers.openAwardWeb(context, afrom, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(hashMap));
                            break;
                        default:
                            // earn_money_push is saved as true before main type 0 opens, the same
                            // as on the guest path.
                            SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                            Routers.navigateToMainByType(context, 0, JSON.toJSONString(hashMap));
                            break;
                    }
                }
                break;
            case "web":
                Routers.openAwardWebPage(Constants.H5_HOST + uri.getHost(), uri.getHost());
                break;
            case "http":
            case "https":
                // http and https URLs open in full in the in-app award web page.
                Routers.openAwardWebPage(url, "push 广告");
                break;
            case "browser":
                // Removes every "browser:" occurrence and trims the result, so "browser: abc"
                // becomes "abc".
                Routers.tryOpenInChromeFromContext(context, url.replace("browser:", "").trim());
                break;
        }
    }

    /**
     * Shows a guide dialog that cannot be cancelled. Close only dismisses it. Continue opens the
     * login screen with request code 401, passing taskConfig inside a LoginStatus, and then
     * dismisses the dialog.
     */
    public static void showLoginGuide(final Activity activity, final TaskConfig taskConfig) {
        final AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(activity);
        awardTaskGuideAlert.setLayoutId(R.layout.award_task_alert);
        awardTaskGuideAlert.showWithDefaultSize(false);
        awardTaskGuideAlert.setContinueText(activity.getString(R.string.award_login_text));
        awardTaskGuideAlert.setCancelable(false);
        awardTaskGuideAlert.setTaskDesc(activity.getString(R.string.award_coins_content2));
        awardTaskGuideAlert.setCloseClickListener(new SafeClickListener(view -> awardTaskGuideAlert.dismiss()));
        awardTaskGuideAlert.setContinueClickListener(new SafeClickListener(view -> {
            LoginStatus loginStatus = new LoginStatus();
            loginStatus.setData(taskConfig);
            Routers.openTappyLoginAwardWithStatus(activity, 401, "AwardWebView", loginStatus);
            awardTaskGuideAlert.dismiss();
        }));
    }
}
