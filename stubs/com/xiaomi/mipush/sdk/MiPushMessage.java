// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage); only what the project calls.
// A message as the SDK hands it to a PushMessageReceiver: its payload text and notification id.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
