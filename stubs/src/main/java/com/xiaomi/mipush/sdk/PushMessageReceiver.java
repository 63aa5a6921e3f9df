// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the receiver the app extends. The
// stand-in's MiPushClient hands it intents; onReceive turns them into the callbacks below. The
// callbacks do nothing unless the app overrides them, as in the SDK.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int KIND_PASS_THROUGH = 1;
    static final int KIND_ARRIVED = 2;
    static final int KIND_CLICKED = 3;
    static final int KIND_COMMAND = 4;
    static final int KIND_REGISTER = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        switch (intent.getIntExtra(EXTRA_KIND, 0)) {
            case KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) payload);
                break;
            case KIND_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) payload);
                break;
            case KIND_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            case KIND_COMMAND:
                onCommandResult(context, (MiPushCommandMessage) payload);
                break;
            case KIND_REGISTER:
                onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
