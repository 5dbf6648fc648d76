/*
 * Plain data holder for one inter-module message, with a getter and a setter per field and no
 * checks. Unset fields stay 0 or null.
 */
package in.mitenex.echosdk.util;

/**
 * A message between the SDK's modules, as CommonHelper writes it to and reads it from JSON.
 */
public class EchoMessage {

    private int moduleId;
    private int messageType;
    /**
     * notificationId and messageBody are the only fields that can be null.
     */
    private String notificationId;
    private String messageBody;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
