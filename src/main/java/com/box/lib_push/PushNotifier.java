/*
 * Builds and posts custom-layout notifications for one PushData, each opening the given
 * contentIntent. Both show methods create the APP_NAME channel with high importance on Android O
 * and above. They use buildRemoteViews on API 22 and above and buildLegacyNotification below it,
 * and post under the order parsed as an int. showNotification downloads the image on the calling
 * thread before posting. Both synchronize on MyGcmListenerService.class, so two posts never run at
 * the same time.
 */
package com.box.lib_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PushNotifier {

    private PushData pushData;

    private PendingIntent contentIntent;


    public PushNotifier(PushData pushData,PendingIntent contentIntent) {
        this.pushData = pushData;
        this.contentIntent = contentIntent;
    }


    /**
     * On O and above the builder uses the APP_NAME channel id, which the show methods create
     * before building. Below O the priority is set on the builder instead.
     */
    private NotificationCompat.Builder createBuilder(Context context){
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, Constants.APP_NAME);
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);  //优先级
        }
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * The image, when img is not empty, is fetched and decoded on the calling thread. The
     * connection and stream are closed whatever happens. If the download fails, the bundled small
     * push icon is shown in its place.
     */
    private RemoteViews buildRemoteViews(Context applicationContext,String title,String img,boolean hasImage,boolean isWebUrl) {
        RemoteViews remoteView = new RemoteViews(applicationContext.getPackageName(), R.layout.custom_noti);
        if (!TextUtils.isEmpty(img)) {
            Bitmap bmImage = BitmapFactory.decodeResource(applicationContext.getResources(), R.mipmap.ic_push_small);
            URLConnection conn = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(img);
                conn = url.openConnection();
                inputStream = conn.getInputStream();
                bmImage = BitmapFactory.decodeStream(inputStream);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            remoteView.setImageViewBitmap(R.id.image, bmImage);
        }
        // The video marker is changed only in the no-image variant of a non-ptype-"1" push. It is
        // shown for atype 5, 6, 8 or 9 and hidden for any other.
        if (!hasImage && !TextUtils.equals(pushData.getPtype(), "1")) {
            if (TextUtils.equals(pushData.getAtype(), "5") || TextUtils.equals(pushData.getAtype(), "6")
                    || TextUtils.equals(pushData.getAtype(), "8") || TextUtils.equals(pushData.getAtype(), "9")) {
                remoteView.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            } else {
                remoteView.setViewVisibility(R.id.imageVideo, View.GONE);
            }
        }
        // Only the image variant and the legacy notification set the logo view.
        if(hasImage) {
            remoteView.setImageViewResource(R.id.ic_push_logo, R.mipmap.ic_push_small);
        }
        remoteView.setTextViewText(R.id.title, title);
        return remoteView;
    }



    //用于api22以下
    private Notification buildLegacyNotification(Context applicationContext,boolean isWebUrl) {
        // An empty img skips any download, so legacy notifications never show the remote image.
        @SuppressWarnings("deprecation")
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.icon;
        notification.contentView = buildRemoteViews(applicationContext,pushData.getTitle(),"",true,isWebUrl);
        // Notification.priority exists only from Jelly Bean, so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentIntent = contentIntent;
        return notification;
    }


    /**
     * Posts the image variant under the same id as showNotificationWithoutImage, replacing it once
     * the download in buildRemoteViews has finished.
     */
    public void showNotification(Context applicationContext,boolean isWebUrl) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager)
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same id is allowed, so doing it on
            // every post is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME,
                        Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createBuilder(applicationContext);
                RemoteViews buildRemoteViews = buildRemoteViews(applicationContext,pushData.getTitle(),pushData.getImg(),true,isWebUrl);
                builder.setCustomContentView(buildRemoteViews);
                builder.setContentIntent(contentIntent);
                builder.setSmallIcon(R.mipmap.ic_push_small); //顶部图标
                builder.setContentTitle(applicationContext.getString(R.string.app_name));
                builder.setTicker(applicationContext.getString(R.string.app_name)); //提示线 标题
                // A non-numeric order makes Integer.valueOf throw before anything is posted.
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), builder.build());
            } else {
                Notification notification = buildLegacyNotification(applicationContext,isWebUrl);
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), notification);
            }

        }
    }


    /**
     * Posts the text-only variant without any network access, so a notification appears before the
     * image download in showNotification.
     */
    public void showNotificationWithoutImage(Context applicationContext,boolean isWebUrl) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager)
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME,
                        Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createBuilder(applicationContext);
                RemoteViews buildRemoteViews = buildRemoteViews(applicationContext,pushData.getTitle(),"",false,isWebUrl);
                builder.setCustomContentView(buildRemoteViews);
                builder.setContentIntent(contentIntent);
                builder.setSmallIcon(R.mipmap.ic_push_small); //顶部图标
                builder.setContentTitle(applicationContext.getString(R.string.app_name));
                builder.setTicker(applicationContext.getString(R.string.app_name)); //提示线 标题
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), builder.build());
            } else {
                Notification notification = buildLegacyNotification(applicationContext,isWebUrl);
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), notification);
            }

        }
    }




}
