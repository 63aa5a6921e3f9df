// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message): the answer to
// switching notification (type 0) or pass-through (type 1) messages on or off.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    private final boolean switchNotificationMessage;
    private final boolean switchThroughMessage;

    public PushSwitchStatus(String code, String message, boolean notification, boolean through) {
        super(code, message);
        this.switchNotificationMessage = notification;
        this.switchThroughMessage = through;
    }

    public boolean isSwitchNotificationMessage() { return switchNotificationMessage; }
    public boolean isSwitchThroughMessage() { return switchThroughMessage; }
}
