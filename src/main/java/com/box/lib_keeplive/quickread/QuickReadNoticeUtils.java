/*
 * Builds and posts the single quick-read notification under the fixed id QUICK_READ_NOTICE_ORDER
 * on the "QuickRead" channel. actionPushDat parses the item from the "push_data" extra and posts
 * it at once with a default image. Glide then loads a circle-cropped image and posts again under
 * the same id, replacing the first. The notification carries custom RemoteViews with a refresh
 * button, a content PendingIntent that opens the item, and a delete PendingIntent for
 * DeleteIntentReciver. Refresh and, below Android 12, taps are delivered to QuickReadReceiver.
 */
package com.box.lib_keeplive.quickread;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_common.router.Routers;
import com.box.lib_keeplive.R;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

public final class QuickReadNoticeUtils {

    /**
     * Used as the notify and cancel id, and as the request code for the content and delete
     * PendingIntents. Each post therefore reuses the same slots instead of adding new ones.
     */
    public static int QUICK_READ_NOTICE_ORDER = 4353;

    /**
     * Serves as both the channel id and the channel's user-visible name.
     */
    public static String ChannelId = "QuickRead";

    public static void actionPushDat(final Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        String pushData = intent.getStringExtra("push_data");
        Log.e("quickactionPushDat", String.valueOf(pushData));
        final PushData bean = JSON.parseObject(pushData, PushData.class);
        // The first post happens before the image loads, so the notice appears immediately with
        // ic_push_small. The same bean is reused for the repost in the Glide callback.
        sendNotification(context, null, bean);

        final RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(bean.getImg());
        // Glide delivers the bitmap already circle-cropped, and that bitmap fills the image view
        // and the large icon.
        requestBuilder.apply(RequestOptions.circleCropTransform());
        requestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sendNotification(context, resource, bean);
            }
        });
    }

    /**
     * From Android 12 (S), a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
     * there. Older versions update the existing intent in place.
     */
    private static PendingIntent createDelPendingIntent(Context context) {
        Intent deleteInent = getDeleteIntent(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, QUICK_READ_NOTICE_ORDER, deleteInent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, QUICK_READ_NOTICE_ORDER, deleteInent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * On Android O and later the channel constructor is used, and importance comes from the
     * channel. Older versions set PRIORITY_MAX on the builder instead. The notice is ongoing and
     * not auto-cancelled, so a tap leaves it in place.
     */
    private static NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, ChannelId);
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        return builder;
    }

    /**
     * From Android 12, getActivity is used because getPushIntent targets the main activity there;
     * below 12 it targets QuickReadReceiver, so a broadcast is used. These two version branches
     * must change together.
     */
    private static PendingIntent createPendingIntent(Context context, PushData data) {
        Intent intent = getPushIntent(context, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, QUICK_READ_NOTICE_ORDER, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, QUICK_READ_NOTICE_ORDER, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private static PendingIntent createRefreshPendingIntent(final Context context) {
        // The request code comes from uptime cast to int. Each build therefore gets a distinct
        // PendingIntent instead of overwriting an earlier one.
        int requestCode = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(context, QuickReadReceiver.class);
        intent.setAction("refresh_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Falls back to ic_push_small when no bitmap has loaded yet. The imageVideo overlay is visible
     * only when ptype is "0" and atype is "5", "6", "8" or "9"; in every other case it is hidden.
     */
    private static RemoteViews createRemoteViews(Context context, PushData data, Bitmap resource) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.custom_noti_with_refresh);

        if (resource == null) {
            Bitmap defBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_push_small);
            remoteView.setImageViewBitmap(R.id.image, defBitmap);
        } else {
            remoteView.setImageViewBitmap(R.id.image, resource);
        }
        String type = data.getAtype();
        if (TextUtils.equals(data.getPtype(), "0")) {
            if (TextUtils.equals(type, "5") || TextUtils.equals(type, "6") || TextUtils.equals(type, "8") || TextUtils.equals(type, "9")) {
                remoteView.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            } else {
                remoteView.setViewVisibility(R.id.imageVideo, View.GONE);
            }
        } else {
            remoteView.setViewVisibility(R.id.imageVideo, View.GONE);
        }
        remoteView.setTextViewText(R.id.title, data.getTitle());
        //设置刷新的点击事件
        PendingIntent refreshIntent = createRefreshPendingIntent(context);
        remoteView.setOnClickPendingIntent(R.id.refresh_layout, refreshIntent);
        return remoteView;
    }

    private static PendingIntent createSettingPendingIntent(final Context context) {
        int uniqueId = (int) SystemClock.uptimeMillis();
        Intent intent = new Intent(context, QuickReadReceiver.class);
        intent.setAction(QuickReadReceiver.SETTING_ACTION);
        return PendingIntent.getBroadcast(context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent getDeleteIntent(Context context) {
        return new Intent(context, DeleteIntentReciver.class);
    }

    /**
     * Legacy path for versions below LOLLIPOP_MR1. It sets contentView and contentIntent directly
     * on a raw Notification and attaches no delete intent.
     */
    private static Notification getNotifications(Context context, Bitmap bitmap, PushData data) {
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.icon = R.mipmap.icon;
        notification.sound = null;
        notification.contentView = createRemoteViews(context, data, bitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentIntent = createPendingIntent(context, data);
        return notification;
    }

    /**
     * From Android 12, the target is the main activity class, looked up by name from Routers;
     * below 12 it is QuickReadReceiver. pushType is set on the item before serialising, so the
     * extra carries it. Any exception is logged and the method returns null.
     */
    private static Intent getPushIntent(Context context, PushData data) {
        Intent intent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent = new Intent(context, Class.forName(Routers.getMainActivityClassName()));
            } else {
                intent = new Intent(context, QuickReadReceiver.class);
            }
            intent.setAction(QuickReadReceiver.OPEN_ACTION);
            intent.putExtra("push_From", Constants.PUSH_FROM_QUICK_READ);
            data.setPushType(Constants.PUSH_FROM_QUICK_READ);
            intent.putExtra("push_data", JSON.toJSONString(data));
        } catch (Exception e) {
            Log.e("quickgetpushintent", e.getMessage());
            return null;
        }
        return intent;
    }

    /**
     * Creating a channel whose id already exists does not reset that channel's settings, so it is
     * created on every post.
     */
    private static void sendNotification(Context context, Bitmap resource, PushData data) {
        Log.e("sendNotification", new Gson().toJson(data));
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int target = Build.VERSION.SDK_INT;
            if (target >= 26) {
                NotificationChannel channel = new NotificationChannel(ChannelId, ChannelId, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setLockscreenVisibility(4);
                manager.createNotificationChannel(channel);
            }
            // API 22 and later use NotificationCompat with the custom view and delete intent.
            // Older versions use the raw Notification built by getNotifications.
            if (target >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createNotificationBuilder(context);
                builder.setCustomContentView(createRemoteViews(context, data, resource));
                builder.setContentIntent(createPendingIntent(context, data));
                builder.setSmallIcon(R.mipmap.ic_push_small);
                // On the first post the bitmap is null, so no large icon is set until the Glide
                // repost.
                builder.setLargeIcon(resource);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setOnlyAlertOnce(true);
                builder.setContentTitle(data.getTitle());
                builder.setDeleteIntent(createDelPendingIntent(context));
                Notification build = builder.build();
                manager.notify(QUICK_READ_NOTICE_ORDER, build);
            } else {
                Notification notification = getNotifications(context, resource, data);
                manager.notify(QUICK_READ_NOTICE_ORDER, notification);
            }

            //2是展示广告
            if ("2".equals(data.getPtype()) && resource == null) {
                // An ad item (ptype "2") is reported shown once, on the first post; the image
                // repost shows the same notice.
                AdDataHelper.reportShow(context, AdDataHelper.getInstance().buildReportParams(data.getAtype(), data.getAdKey(), data.getAdKey(), "43", "0"), data.getAdKey(), data.getUrl(),null);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failed post does not propagate to
            // actionPushDat or the Glide callback.
            Log.e("sendNotificationerror", e.getMessage());
        }

    }

}
