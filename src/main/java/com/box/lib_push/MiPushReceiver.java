package com.box.lib_push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.L;
import com.box.lib_push.route.PushStateManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {


    private PushHandler pushHandler;

    /**
     * @param context 上下文
     * @param message 消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Only a non-null string from message.getContent() is handled; anything else is dropped before any
        // state changes.
        String payload =  message.getContent();
        if (payload  == null){
            return;
        }
        // Stored before handling so that handlePushData can find this message when it treats the
        // push as a repeat.
        PushStateManager.getInstance().setMessage(message);
        // The string is JSON whose "data" field holds a second JSON object; that inner object
        // becomes the push parameters.
        pushHandler = new PushHandler(Constants.PUSH_FROM_MI,JSON.parseObject(JSON.parseObject(payload).getString("data"), Map.class));
        pushHandler.processPush(context);
        pushHandler.reportPush(context);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        String payload =  message.getContent();
        if (payload == null){
            return;
        }
        // Reuses the handler that onNotificationMessageArrived left on this receiver instance; only when there is none is the
        // payload parsed here.
        if (pushHandler != null) {
            pushHandler.handleReceivedPush(context);
        }else {
            pushHandler = new PushHandler(Constants.PUSH_FROM_MI,JSON.parseObject(JSON.parseObject(payload).getString("data"), Map.class));
            pushHandler.handleReceivedPush(context);
        }

    }

    /**
     * 注册结果回调
     * @param context 上下文
     * @param commandMessage 命令结果
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the "register" command is logged: the first argument when getResultCode() is 0, otherwise the
        // getResultCode() value itself.
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0) {
                L.d("push", "mregId:" + cmdArg1);
            }else {
                L.d("push", "mregId:" + commandMessage.getResultCode());
            }
        }
    }


}
