package com.box.lib_push.route;

import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * Holds the last MiPush message that arrived (set by MiPushReceiver before the push is handled),
 * so a repeated Mi push can clear that message's notification. It lasts as long as the process.
 */
public class PushStateManager {

    private static final PushStateManager INSTANCE = new PushStateManager();

    private volatile MiPushMessage message;

    private PushStateManager() {
    }

    public static PushStateManager getInstance() {
        return INSTANCE;
    }

    public MiPushMessage getMessage() {
        return message;
    }

    public void setMessage(MiPushMessage message) {
        this.message = message;
    }
}
