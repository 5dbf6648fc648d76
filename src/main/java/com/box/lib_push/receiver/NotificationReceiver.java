/*
 * Handles a click on a push notification. Broadcasts arriving within one second of the last
 * accepted one are dropped, and the status bar is collapsed by reflection. The push fields are
 * then read from the intent extras, and the notification is cancelled by its id unless it came
 * from the quick-read or fullscreen sources. The fields are packed into a PushData2 and handed to
 * PushRouter. lastReceiveTime is static, so the debounce window is shared by every receiver
 * instance in the process.
 */
package com.box.lib_push.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.AppUtils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.entity.PushData2;
import com.box.lib_push.route.PushRouter;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Static because a new receiver object may be created for each broadcast; an instance field
     * would reset and never block a repeat.
     */
    private static  long lastReceiveTime;
    @SuppressLint("WrongConstant")
    public static  void  collapseStatusBar(Context context){
        try{
            // The status bar service is looked up by its string name, and its collapse method is
            // found by reflection because it is not public API.
            Object statusBarSerive=context.getSystemService("statusbar");
            Class<?> statusBarManager=statusBarSerive.getClass();
            Method collapse;
            // API 16 and below expose collapse(), while later releases expose collapsePanels().
            if (Build.VERSION.SDK_INT<=16){
                collapse=statusBarManager.getMethod("collapse");
            }else {
                collapse=statusBarManager.getMethod("collapsePanels");
            }
            collapse.invoke(statusBarSerive);
        }catch (Exception e){
            // Any failure, such as a missing method or a null service, is only printed, so the
            // click still goes on to be routed.
            e.printStackTrace();
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        /*
         * 格式如下：
         * atype:点击消息，跳转的页面类型
         * tid：点击消息定位的数据
         * ptype：推送类型
         * order：通知id
         * url:推送链接
         * sourceId:推送信息的原文id
         */
        //先关闭状态栏，并忽略一秒内的重复点击
        long curTime = System.currentTimeMillis();
        // For example, clicks at 10000 ms and 10600 ms differ by 600, so the second returns early
        // and lastReceiveTime stays at 10000, measuring the window from the last accepted click.
        if (curTime - lastReceiveTime < 1000){
            return;
        }
        lastReceiveTime = curTime;
        collapseStatusBar(context);

        String controlId = intent.getStringExtra("atype");
        String tid = intent.getStringExtra("tid");
        String title = intent.getStringExtra("title");
        String order = intent.getStringExtra("order") ;
        String ptype = intent.getStringExtra("ptype");
        String url = intent.getStringExtra("url");
        url = CheckUtils.replace_gaid(url, context);
        String sourceId = intent.getStringExtra("sourceId");

        // Defaults to 0 when the extra is absent, which takes the cancel branch below.
        int fromType = intent.getIntExtra("pushFrom", 0);
        String adKey = intent.getStringExtra("adKey");

        DebugUtils.Logd("roz_other", "ptype is " + ptype);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null
                && fromType != Constants.PUSH_FROM_QUICK_READ
                && fromType != Constants.PUSH_FROM_FULLSCREEN)
        {
            // The order extra must hold a decimal int here, because parseInt throws on null or
            // non-numeric text and that would end onReceive before routing.
            nm.cancel(Integer.parseInt(order));
        }

        PushData2 pushData = new PushData2();
        pushData.setPtype(ptype);
        pushData.setAtype(controlId);
        pushData.setPushFrom(fromType);
        pushData.setTid(tid);
        pushData.setUrl(url);
        pushData.setAdKey(adKey);
        pushData.setTitle(title);
        pushData.setSourceId(sourceId);

        int status = AppUtils.getAppStatus(context, Constants.APP_PACKAGENAME);
        Log.d("roz_other", "status is " + status);
        Log.d("roz_other", "onReceive data is " + pushData.toDebugString());

        // Only status 2 behaves differently: it calls setTopApp first. Status 0, 1 and any other
        // value route straight away.
        switch (status){
            case 0:
                PushRouter.handlePushClick(context, pushData);
                break;
            case 2:
                // 先把应用切到前台
                AppUtils.setTopApp(context);
                PushRouter.handlePushClick(context, pushData);
                break;
            case 1:
            default:
                PushRouter.handlePushClick(context, pushData);
                break;
        }
    }
}
