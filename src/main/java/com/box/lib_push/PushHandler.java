/*
 * Turns one push payload, a flat string map, into a PushData and acts on it according to its
 * source, FCM or MiPush. handleReceivedPush is the main entry. It gates on language, field
 * validity and the user's push switch, then updates the badge, reports delivery, launches or
 * notifies, and records the push through processPush. Every public method calls parsePushData
 * again, so each one sees fresh defaults rather than changes another method made to its own
 * PushData. registerPushTopics is static and builds the topic list for the current skin language.
 * It subscribes through MiPushClient, or stores the list and resubscribes through
 * PushTopicManager.
 */
package com.box.lib_push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.BadgeUtils;
import com.box.lib_common.utils.SmsUtils;
import com.box.lib_common.utils.StatsUtils;
import com.box.lib_push.route.PlayServicesChecker;
import com.box.lib_push.route.PushStateManager;
import com.box.lib_push.receiver.NotificationReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushHandler {

    /**
     * Raw payload fields: for FCM this is RemoteMessage data, for MiPush the parsed "data" object
     * of the message content.
     */
    private Map<String, String> pushParams;

    /**
     * Source tag compared against Constants.PUSH_FROM_FCM and PUSH_FROM_MI to choose the
     * notification, reporting and launch path.
     */
    private int pushFrom;

    public PushHandler(int pushFrom,Map<String, String> params) {
        this.pushFrom = pushFrom;
        this.pushParams = params;
    }



    private PendingIntent createPendingIntent(Context context){

        Intent intent = buildPushIntent(context);
        // The order field is the PendingIntent request code, and a non-numeric order makes
        // Integer.valueOf throw here.
        return getPendingIntent(context,Integer.valueOf(parsePushData().getOrder()),intent);
    }


    /**
     * 创建即将要跳转的pendingintent
     * @param context 上下文
     * @return pendingintent
     */
    private static PendingIntent getPendingIntent(Context context,Integer order,Intent intent) {
        PendingIntent pendingIntent;
        // From API 31 the intent from buildPushIntent targets an activity, so an activity
        // PendingIntent is made and must be immutable. Below that it targets NotificationReceiver,
        // so a broadcast PendingIntent is used. Pushes with the same order share a request code,
        // and FLAG_UPDATE_CURRENT replaces the extras of the earlier one.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getActivity(context, order, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, order, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * 解析出推送、要跳转的数据
     * @return 推送数据
     */
    private PushData parsePushData() {
        PushData pushData = new PushData();
        String title =  pushParams.get("title");
        String content = pushParams.get("content");
        // An empty or missing order becomes "1" and an empty atype becomes "0". The other fields
        // are copied as given, including null.
        String order = TextUtils.isEmpty(pushParams.get("order")) ? "1" : pushParams.get("order");
        String tids = pushParams.get("tids");
        String img =  pushParams.get("img");
        String ptype = pushParams.get("ptype");
        String atype = TextUtils.isEmpty(pushParams.get("atype")) ? "0" : pushParams.get("atype");
        String sroute = pushParams.get("sroute");
        String sourceId = pushParams.get("sourceId");
        String lang = pushParams.get("lang");
        String url = pushParams.get("url");

        // For ptype "1", content is JSON holding one title per language. The title is picked by
        // the device's content language code and overrides the "title" field. For example, code
        // "3" picks the tamil text.
        if (!TextUtils.isEmpty(ptype) && TextUtils.equals("1",ptype) && !TextUtils.isEmpty(content)) {
            PushData.Content contentEntity = JSON.parseObject(content,PushData.Content.class);
            String pushLang = LangUtils.getContentLangCode(BaseApplication.getApplication());
            switch (pushLang) {
                case "8":
                    title = contentEntity.punjabi;
                    break;
                case "7":
                    title = contentEntity.gujarati;
                    break;
                case "6":
                    title = contentEntity.kannada;
                    break;

                case "2":
                    title = contentEntity.marathi;
                    break;

                case "1":
                    title = contentEntity.hindi;
                    break;

                case "3":
                    title =  contentEntity.tamil;
                    break;

                case "5":
                    title =  contentEntity.telugu;
                    break;
                case "10":
                    title = contentEntity.malayalam;
                    break;
                // Any code not listed, including one with no text for it, falls back to the
                // english title.
                default:
                    title = contentEntity.english;
                    break;
            }
        }

        pushData.setTitle(title);
        pushData.setOrder(order);
        pushData.setTids(tids);
        pushData.setImg(img);
        pushData.setPtype(ptype);
        pushData.setAtype(atype);
        pushData.setSroute(sroute);
        pushData.setSourceId(sourceId);
        pushData.setLang(lang);
        pushData.setUrl(url);
        return pushData;
    }




    public static void registerPushTopics(Context context,int pushFrom) {
        LangUtils.getSkinLang(context);
        String appNameTopic = Constants.APP_NAME;
        List<String>allTopicsStr = new ArrayList<>();
        String defTopic = appNameTopic + "_" + "II";
        // For a skin language code 1, the default topic is APP_NAME + "_II_n_1", and the award,
        // game, steps and invite topics get the same "_n_1" suffix.
        final String langCode = "_n_"+LangUtils.getSkinLangCode(context);
        allTopicsStr.add(defTopic+langCode);
        allTopicsStr.add(Constants.AWARD_TOPIC+langCode);
        allTopicsStr.add(Constants.GAME_TOPIC+langCode);
        allTopicsStr.add(Constants.STEPS_TOPIC+langCode);
        allTopicsStr.add(Constants.INVITE_TOPIC+langCode);
        // On Xiaomi devices using MiPush, every current MiPush topic is dropped and only the first
        // topic, the default one, is subscribed. An APP_VER ending in "111" gets a "test_" prefix.
        if (pushFrom == Constants.PUSH_FROM_MI && SmsUtils.isXiaomi()) {
            for (String alias : MiPushClient.getAllTopic(context)) {
                MiPushClient.unsubscribe(context, alias, null);
            }
            String topic;
            if (Constants.APP_VER.endsWith("111")){
                topic = "test_"+allTopicsStr.get(0);
            }else {
                topic = allTopicsStr.get(0);
            }
            L.d("push-------->>",topic);
            MiPushClient.subscribe(context, topic, "");
        }else  if (pushFrom == Constants.PUSH_FROM_FCM) {
            // The FCM list also gets a topic built from package name, publish channel and version.
            String apkKeyTopic = Constants.APP_PACKAGENAME + "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER;
            allTopicsStr.add(apkKeyTopic);
            // Stored under "gcm" so PushTopicManager.onTokenRefreshed can subscribe to the same
            // list again when the token changes.
            SharedPrefStrListUtil.putStrListValue(context, "gcm", allTopicsStr);
            // Without Play Services the list is only stored, and any failure while subscribing is
            // printed and ignored.
            if (PlayServicesChecker.isAvailable(context)) {
                try {
                    PushTopicManager.updateTopicSubscriptions(context,allTopicsStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * The repetition flag comes from PushHistoryCache.getPushRecord for the same tids in
     * processPush. When it is false, the push is recorded and, for FCM, shown. When it is true,
     * only a MiPush notification is cleared.
     */
    private void handlePushData(PushData pushData,PushHistoryCache pushHistoryCache,Context context,boolean repetition) {

        if (!repetition) {
            // The record is keyed by tids and stamped with the current time in milliseconds.
            pushHistoryCache.savePushRecord(new PushRecord(pushData.getTids(), System.currentTimeMillis()));
            if (pushFrom ==  Constants.PUSH_FROM_FCM) {

                // When PushStateManager holds no MiPush message, MiPush notifications are cleared
                // before the FCM one is posted.
                if (PushStateManager.getInstance().getMessage() == null) {
                    MiPushClient.clearNotification(context);
                }
                PushNotifier pushNotifier = new PushNotifier(pushData,createPendingIntent(context));
                // The url flag is true only for a url starting with "http:" or "https:".
                boolean url = !TextUtils.isEmpty(pushData.getUrl()) &&  (pushData.getUrl().startsWith("http:")
                        || pushData.getUrl().startsWith("https:")) ;
                // Both calls post under the same id, the numeric order. The second one, which
                // downloads the image, replaces the first.
                pushNotifier.showNotificationWithoutImage(context,url);
                pushNotifier.showNotification(context,url);
            }
            // Only atype "0" pushes with a real tids, not empty and not "0", go into push history.
            // Saving one posts "update_push_number" on the event bus.
            boolean isVertical =  TextUtils.equals(pushData.getAtype(), "0") && !TextUtils.isEmpty(pushData.getTids())
                    && !TextUtils.equals(pushData.getTids(), "0");
            if (isVertical) {
                Long intime = new Date().getTime();
                pushHistoryCache.savePushHistoryData(new PushHistory(pushData.getTids(), intime,
                        pushData.getAtype(), pushData.getPushon(), pushData.getTitle(),
                        pushData.getImg(), pushData.getApushon(), pushData.getSroute(),
                        pushData.getSourceId(),pushData.getLang(),false,false));
                EventBus.getInstance().post(new RxEvent("update_push_number"));
            }

        }else {
            // Only MiPush uses this branch. It clears the notification whose id is stored in
            // PushStateManager, and any exception is printed.
            if (pushFrom == Constants.PUSH_FROM_MI) {
                if (PushStateManager.getInstance().getMessage() != null) {
                    try {
                        MiPushClient.clearNotification(context, PushStateManager.getInstance().getMessage().getNotifyId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }





    /**
     * 推送收到统计
     * @param context 上下文
     */
    private void sendPushReceivedEvent(Context context){
        StatsUtils.reportEvent(context,"event_push_receive");
        // The keep-alive broadcast is sent only when the "liveswitch" preference is true, which
        // defaults to false.
        if (SharedPrefUtil.getBoolean(context,"liveswitch",false)){
            Intent intent_2 = new Intent("keepLive.push.Action");
            intent_2.putExtra("pushFrom", 6);
            context.sendBroadcast(intent_2);
        }
    }


    /**
     * 推送消息到来更新桌面消息数+1
     */
    private void updateBadgeCount(Context context){
        boolean sPbadge_height = SharedPrefUtil.getBoolean(context,"sp_badge_seitch",false);
        if (sPbadge_height) {
             // Runs only when the "sp_badge_seitch" preference is true. The stored count is raised
             // by one, for example from 4 to 5, then saved and shown on the launcher icon.
             int sp_badge_count = SharedPrefUtil.getInt(context, "sp_badge_count", 0) + 1;
             SharedPrefUtil.saveInt(context, "sp_badge_count", sp_badge_count);
             BadgeUtils.setBadgeCount(context, sp_badge_count, R.mipmap.icon);
        }
    }



    private void sendPushIntent(Context context) {
        // On API 31+ buildPushIntent gives an activity intent, which no broadcast can deliver.
        if (Build.VERSION.SDK_INT >= 31) {
            context.startActivity(buildPushIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.sendBroadcast(buildPushIntent(context));
        }
    }


    /**
     * 构建即将要跳转的intent
     * @param context 上下文
     * @return intent
     */
    public Intent buildPushIntent(Context context) {
        Intent intent = null;

        try {
            PushData pushData = parsePushData();
            pushData.setPushType(pushFrom);
            // On API 31 and above the target is the main activity, found by class name, with the
            // whole PushData as a JSON string. Below that it is NotificationReceiver, with each
            // field as its own extra.
            if (Build.VERSION.SDK_INT >= 31) {
                Class clazz = Class.forName(Routers.getMainActivityClassName());
                intent = new Intent(context, clazz);
                intent.putExtra("push_From", pushFrom);
                intent.putExtra("push_data", JSON.toJSONString(pushData));
            } else {
                intent = new Intent(context, NotificationReceiver.class);
                intent.putExtra("atype", pushData.getAtype());
                intent.putExtra("title", pushData.getTitle());
                intent.putExtra("order", pushData.getOrder());
                intent.putExtra("img", pushData.getImg());
                intent.putExtra("ptype", pushData.getPtype());
                intent.putExtra("sroute", pushData.getSroute());
                intent.putExtra("sourceId", pushData.getSourceId());
                intent.putExtra("tid", pushData.getTids());
                intent.putExtra("url", pushData.getUrl());
                intent.putExtra("pushFrom", pushFrom);
            }
            DebugUtils.Logd("box_push","pushData is " + JSON.toJSON(pushData));
            DebugUtils.Logd("box_push","pushType  is " + pushFrom);
            return intent;
        } catch (Exception e) {
            Log.e("getpushintent", e.getMessage());
            return null;
        }
    }

    /**
     * 处理收到的推送
     * @param context 上下文
     */
    public void processPush(Context context) {
        PushHistoryCache pushHistoryCache = new PushHistoryCache(context);
        PushData pushData = parsePushData();
        // handlePushData runs in the callback with the repetition flag for these tids.
        pushHistoryCache.getPushRecord(pushData.getTids(),repetition -> handlePushData(pushData,pushHistoryCache,context,repetition));
    }

    /**
     * 推送送达统计上报
     * @param context 上下文
     */
    public void reportPush(Context context) {
        PushData pushData = parsePushData();
        // pushon records whether the app may show notifications: "1" if allowed, "0" if not.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            pushData.setPushon("0");
        } else {
            pushData.setPushon("1");
        }
        Observable<Void> miRec = null;
        // MiPush receipts go to the push API on an IO thread, and success and failure are both
        // ignored. Other sources are logged through LogReporter instead.
        if (pushFrom == Constants.PUSH_FROM_MI) {
            miRec = ApiClient.getPushService(context).miPushRec(pushData.getTids(), pushData.getPushon(),
                    pushData.getAtype(), pushData.getSourceId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            if (TextUtils.equals(pushData.getPtype(), "1")) {
                // The event name is "push_rec~" plus tids, or "push_rec~null" when tids is
                // missing. ptype "1" pushes omit pushon and sourceId.
                new LogReporter.Builder().build(context).sendPushLog("push_rec".concat("~").concat(pushData.getTids() != null ? pushData.getTids() : "null"), pushData.getAtype(),
                        pushData.getTids());
            } else {
                new LogReporter.Builder().build(context).sendPushLogExtended("push_rec".concat("~").concat(pushData.getTids() != null ? pushData.getTids() : "null"), pushData.getAtype(),
                        pushData.getTids(), pushData.getPushon(), pushData.getSourceId());
            }
        }
        // miRec is set only on the MiPush path, so other sources stop here.
        if (miRec == null) return;
        miRec.subscribe(new DefaultSubscriber<Void>() {

            @Override
            protected void onResponse(Void response) {

            }

            @Override
            protected void onFailure(Exception e) {

            }
        });


    }


    /**
     * 处理收到推送的各种逻辑
     */
    public void handleReceivedPush(Context context) {
        PushData pushData = parsePushData();
        // The receive event is reported before any check, so pushes that are dropped later still
        // count as received.
        sendPushReceivedEvent(context);
        if (pushData == null) return;
        // The "pushswitch" preference defaults to true when it has never been set.
        boolean pwSwitch = SharedPrefUtil.getBoolean(context,"pushswitch",true);
        // Defaults for missing fields: atype "0", lang "0", order "1". parsePushData applies the
        // atype and order ones too, since processPush and reportPush parse again.
        if (TextUtils.isEmpty(pushData.getAtype())) {
            pushData.setAtype("0");
        }
        //应用推送
        if (!pwSwitch) {
            pushData.setApushon("0");
        }
        if (TextUtils.isEmpty(pushData.getLang())) {
            pushData.setLang("0");
        }
        if (TextUtils.isEmpty(pushData.getOrder())) {
            pushData.setOrder("1");
        }
        //语言的区分、语言/新闻  自定义推送不做区分
        if (TextUtils.equals("1",pushData.getPtype())
                ||TextUtils.equals(pushData.getLang(), LangUtils.getSkinLangCode(context))) {
            //校验字段是否合法
            if (pushData.getTitle() != null && pushData.getOrder() != null && !TextUtils.isEmpty(pushData.getTids())
                    && pushData.getImg() != null) {
                //推送开关
                if (!pwSwitch) return;
                // Runs only for pushes that passed the language, field and switch checks.
                updateBadgeCount(context);
                if (pushFrom == Constants.PUSH_FROM_FCM){
                    reportPush(context);
                }
                // MiPush calls this from a notification click, so the target is launched directly.
                // FCM shows its own notification later, in handlePushData through processPush.
                if (pushFrom == Constants.PUSH_FROM_MI) {
                    sendPushIntent(context);
                }
                // processPush records the push, or for a repeat, clears the MiPush notification.
                processPush(context);
            }else{
                // A push that fails the field check is counted as an error and not shown.
                StatsUtils.reportEvent(context,"event_by_push_error");
            }
        }else{
            //当app语言切换时。取消订阅之前的语言，订阅成功之后的语言
            registerPushTopics(context,Constants.PUSH_FROM_FCM);
            // A language mismatch means the skin language has changed since subscribing, so the
            // topics of both sources are rebuilt for the current language.
            registerPushTopics(context,Constants.PUSH_FROM_MI);
        }

    }
}
