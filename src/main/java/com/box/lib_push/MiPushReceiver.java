package com.box.lib_push;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.L;
import com.box.lib_push.route.PushStateManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h_2;
import com.xiaomi.mipush.sdk.i;

import java.util.List;
import java.util.Map;

public class MiPushReceiver extends PushMessageReceiver {


    private PushHandler pushHandler;

    /**
     * @param context 上下文
     * @param message 消息
     */
    @Override
    public void b(Context context, i message) {
        // Only a non-null string from message.h() is handled; anything else is dropped before any
        // state changes.
        String payload =  message.h();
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
    public void c(Context context, i message) {

        String payload =  message.h();
        if (payload == null){
            return;
        }
        // Reuses the handler that b left on this receiver instance; only when there is none is the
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
    public void f(Context context, h_2 commandMessage) {
        String command = commandMessage.g();
        List<String> arguments = commandMessage.h();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the "register" command is logged: the first argument when j() is 0, otherwise the
        // j() value itself.
        if ("register".equals(command)) {
            if (commandMessage.j() == 0) {
                L.d("push", "mregId:" + cmdArg1);
            }else {
                L.d("push", "mregId:" + commandMessage.j());
            }
        }
    }


}
