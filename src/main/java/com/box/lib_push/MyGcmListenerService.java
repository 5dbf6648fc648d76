/*
 * Receives Firebase Cloud Messaging callbacks and routes each kind. Data messages whose "order" is
 * "1024" are consumed by handleHeartbeatOrder. Every other data message is wrapped in a
 * PushHandler tagged PUSH_FROM_FCM and run through handleReceivedPush. A deleted-messages notice
 * becomes an app broadcast, and a new token is passed to PushTopicManager.onTokenRefreshed.
 */
package com.box.lib_push;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.StatsUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyGcmListenerService extends FirebaseMessagingService {


    PushHandler lastPushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // The broadcast carries only the marker extra and the action, no message data.
        Intent intent = new Intent();
        intent.putExtra("inner_push_form", "inner_push_deletedMessages");
        intent.setAction("com.box.InnerPushReceiver");
        sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String,String> data = message.getData();
        DebugUtils.Logd("push-GCM","onMessageReceived-------->>"+data.toString());
        android.util.Log.d("push-GCM","onMessageReceived-------->>"+data.toString());
        // A true result means the message was consumed as a heartbeat, so no PushHandler is built
        // and no notification is shown for it.
        if (handleHeartbeatOrder(data)) return;
        lastPushHandler = new PushHandler(Constants.PUSH_FROM_FCM,data);
        lastPushHandler.handleReceivedPush(this);
    }

    /**
     * 客户端接收到此order则判定收到了通知栏推送
     */
    private boolean handleHeartbeatOrder(Map<String, String> data) {
        if (TextUtils.equals("1024",data.get("order"))){
            StatsUtils.reportEvent(this,"event_by_gcmheartbeat");
            if (SharedPrefUtil.getBoolean(this,"liveswitch",false)){
                Intent intent_2 = new Intent("keepLive.push.Action");
                // The heartbeat path tags this broadcast with pushFrom 7, while
                // PushHandler.sendPushReceivedEvent sends the same action with 6.
                intent_2.putExtra("pushFrom",7);
                sendBroadcast(intent_2);
            }

            return true;
        }
        return false;
    }


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        PushTopicManager.onTokenRefreshed(this,token);
    }





}
