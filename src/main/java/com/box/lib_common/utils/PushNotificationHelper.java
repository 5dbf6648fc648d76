/*
 * Fetches an in-app push message from the server and shows it as a system notification.
 * fetchPushData stores the response in the static pushData, saves it to the local push history,
 * posts an update_push_number event and reports receipt. It then shows a text-only notification
 * and replaces it with one carrying the circle-cropped image once Glide has loaded it. The view
 * and intent builders all read pushData, so it must be set before either show method runs. API
 * level decides between channels, the compat builder, a raw Notification, and an activity or
 * broadcast tap intent.
 */
package com.box.lib_common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.KSReportRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Date;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushNotificationHelper {

    /**
     * Read by every helper below: the intent extras, the PendingIntent request code and the video
     * marker all come from the last message stored here.
     */
    private static PushData pushData;
    /**
     * Holds "1" or "0". fetchPushData overwrites it from the system notification setting before
     * each request, then sends it to the server and saves it with the history.
     */
    private static String notifEnabled = "1"; //是否开启推送

    private static NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder;

        // On O and later the builder posts to the channel whose id is APP_NAME, the same id the
        // show methods create. Earlier versions have no channels and get maximum priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, Constants.APP_NAME);
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    private static PendingIntent createContentIntent(Context context) {
        Intent intent = createIntent(context);
        if (intent == null) return null;
        // The order string becomes the request code, so a different order yields a separate
        // PendingIntent instead of updating the previous one. The order must parse as an integer.
        return getPendingIntent(context,
                Integer.valueOf(pushData.getOrder()), intent);
    }

    private static RemoteViews createRemoteViews(Context context, String title,
                                                 Bitmap largeIcon, boolean isTimeVisible) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_noti);
        Bitmap largeIconCompressed = largeIcon;
        // A null icon falls back to the app icon resource, which is how the text-only notification
        // still shows an image.
        if (largeIcon == null) {
            largeIconCompressed = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        }
        views.setImageViewBitmap(R.id.image, largeIconCompressed);

        // Only the text-only path passes false. It then shows the video marker for atype 5, 6, 8
        // or 9 and hides it otherwise, while callers passing true leave the layout's own
        // visibility.
        if (!isTimeVisible) {
            if (TextUtils.equals(pushData.getAtype(), "5") || TextUtils.equals(pushData.getAtype(), "6")
                    || TextUtils.equals(pushData.getAtype(), "8") || TextUtils.equals(pushData.getAtype(), "9")) {
                views.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.imageVideo, View.GONE);
            }
        }
        views.setTextViewText(R.id.title, title);

        return views;
    }

    @SuppressWarnings("deprecation")
    private static Notification createNotification(Context context) {
        // Used below LOLLIPOP_MR1. It builds a raw Notification with the custom view showing the
        // app icon, auto-cancel, and maximum priority from Jelly Bean.
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.icon;
        notification.contentView = createRemoteViews(context, pushData.getTitle(), null, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        PendingIntent contentIntent = createContentIntent(context);
        if (contentIntent != null) {
            notification.contentIntent = contentIntent;
        }
        return notification;
    }

    private static PendingIntent getPendingIntent(Context context, Integer order, Intent intent) {
        PendingIntent piIntent;
        // From S the intent targets an Activity, and FLAG_IMMUTABLE is added because that version
        // requires a mutability flag; FLAG_ONE_SHOT lets it fire once. Older versions send the
        // intent as a broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            piIntent = PendingIntent.getActivity(context, order, intent, flags);
        } else {
            piIntent = PendingIntent.getBroadcast(context, order, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return piIntent;
    }

    private static Intent createIntent(Context context) {
        try {
            // On API 31+ the tap opens the main activity, which routes the push from "push_data".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent intent = new Intent(context, Class.forName(Routers.getMainActivityClassName()));
                intent.putExtra("push_From", Constants.PUSH_FROM_INNER);
                intent.putExtra("push_data", JSON.toJSONString(pushData));
                return intent;
            }
            // Below S the target class comes from Constants.NotifPath and the message fields are
            // passed as separate extras. If either class cannot be loaded, null is returned and
            // the notification gets no tap action.
            Class<?> clazz = Class.forName(Constants.NotifPath);
            Intent intent = new Intent(context, clazz);
            intent.putExtra("atype", pushData.getAtype());
            intent.putExtra("title", pushData.getTitle());
            intent.putExtra("order", pushData.getOrder());
            intent.putExtra("img", pushData.getImg());
            intent.putExtra("sroute", pushData.getSroute());
            intent.putExtra("sourceId", pushData.getSourceId());
            intent.putExtra("tid", pushData.getTids());
            intent.putExtra("pushFrom", Constants.PUSH_FROM_INNER);
            return intent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void fetchPushData(final Context context) {

        int pushSwitch = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
        notifEnabled = pushSwitch + "";

        new KSReportRepository(context)
                .pushData(notifEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<PushData>() {
                    @Override
                    protected void onResponse(PushData response) {

                        if (response == null) return;
                        try {
                            // The random order falls in 100..299 (nextInt(200) gives 0..199, plus
                            // 100). It serves as both the notification id and the PendingIntent
                            // request code for this message.
                            response.setOrder(String.valueOf(new Random().nextInt(200) + 100));
                            // pushData is set before the tid and atype checks, so a message
                            // missing either still replaces the stored one, although nothing is
                            // saved or shown.
                            pushData = response;

                            if (TextUtils.isEmpty(pushData.getTids())) return;
                            if (TextUtils.isEmpty(pushData.getAtype())) return;
                            // The receive time in milliseconds is saved with the message. The
                            // switch field comes from the pushswitch preference (default true),
                            // written as 1 or 0. A missing sroute or sourceId becomes an empty
                            // string, and a missing lang falls back to the skin language code.
                            Long time = new Date().getTime();

                            // save the message into db
                            PushHistory pushHistory = new PushHistory(
                                    pushData.getTids(),
                                    time,
                                    pushData.getAtype(),
                                    notifEnabled,
                                    pushData.getTitle(),
                                    pushData.getImg(),
                                    SharedPrefUtil.getBoolean(context, "pushswitch", true) ? "1" : "0",
                                    pushData.getSroute() == null ? "" : pushData.getSroute(),
                                    pushData.getSourceId() == null ? "" : pushData.getSourceId(),
                                    pushData.getLang() == null ? LangUtils.getSkinLangCode(context) : pushData.getLang()
                                    , false, false);

                            new PushHistoryCache(context).savePushHistoryData(pushHistory);

                            // Posted after the history row is saved, so a subscriber that reads
                            // the history finds the new entry.
                            EventBus.getInstance().post(new RxEvent("update_push_number"));

                            // push record api
                            pushData.setPushon(notifEnabled);
                            // Receipt is reported with the same switch value. Its result is
                            // ignored, and showing the notification does not wait for it.
                            ApiClient.getPushService(context)
                                    .innerPushRec(pushData.getTids(), notifEnabled, pushData.getAtype(), pushData.getSourceId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DefaultSubscriber<Void>() {
                                        @Override
                                        protected void onResponse(Void x) {
                                        }

                                        @Override
                                        protected void onFailure(Exception e) {
                                        }
                                    });


                            // show notification
                            showNotification(context, response.getTitle(), pushData.getOrder());

                            // show notification with preview image
                            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                            // The text-only notification appears first. When the image arrives,
                            // showPushNotification posts with the same order, so Android replaces
                            // the earlier notification instead of adding a second one. If the
                            // image never loads, the text-only one stays.
                            builder.load(response.getImg());
                            builder.apply(RequestOptions.circleCropTransform());
                            builder.into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                                    // Reassigned because another fetch may have replaced the
                                    // static pushData while the image loaded; the intent built
                                    // next must describe this message.
                                    pushData = response;
                                    showPushNotification(context, response.getTitle(), bitmap, response.getOrder());
                                }
                            });
                        } catch (Exception e) {
                            Log.e("InnerPushHelper", String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed fetch only sets the missone preference to true; nothing is
                        // shown.
                        SharedPrefUtil.saveBoolean(BaseApplication.getApplication(), "missone", true);
                    }
                });


        // Runs right after the request is started, not after its response, so this log is sent
        // even when the fetch fails.
        new LogReporter.Builder()
                .setAct(notifEnabled)
                .build(context).sendBeanLog();
    }


    // 显示推送
    private static void showPushNotification(Context context, String title,
                                             Bitmap largeIcon, String order) {
        Notification notification = null;
        // The channel is created on every call; Android accepts re-creating an existing channel
        // id.
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
        }

        // From LOLLIPOP_MR1 the compat builder carries the custom view with the large icon. Older
        // versions fall back to createNotification, which ignores both the icon and the title
        // passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            NotificationCompat.Builder builder = createBuilder(context);
            RemoteViews remoteViews = createRemoteViews(context, title, largeIcon, true);
            builder.setCustomContentView(remoteViews);
            PendingIntent contentIntent = createContentIntent(context);
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }
            builder.setSmallIcon(R.mipmap.ic_push_small);
            builder.setContentTitle(Constants.APP_NAME);
            notification = builder.build();
            // The id is the message order, so "157" posts as 157, and a later post with the same
            // order replaces this notification.
            mNotifyMgr.notify(Integer.valueOf(order), notification);
        } else {
            notification = createNotification(context);
            mNotifyMgr.notify(Integer.valueOf(order), notification);
        }
    }

    //显示自定义的通知样式
    private static void showNotification(Context context, String text, String order) {
        // Same steps as showPushNotification, except that no large icon is passed and the view is
        // built with isTimeVisible false. The app icon and the video marker rule therefore apply.
        Notification notification = null;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            if (mNotifyMgr != null) {
                mNotifyMgr.createNotificationChannel(channel);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            NotificationCompat.Builder builder = createBuilder(context);
            RemoteViews remoteViews = createRemoteViews(context, text, null, false);
            builder.setCustomContentView(remoteViews);
            PendingIntent contentIntent = createContentIntent(context);
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }

            builder.setSmallIcon(R.mipmap.ic_push_small);
            builder.setContentTitle(Constants.APP_NAME);
            notification = builder.build();
            mNotifyMgr.notify(Integer.valueOf(order), notification);
        } else {
            notification = createNotification(context);
            mNotifyMgr.notify(Integer.valueOf(order), notification);
        }
    }
}
