/*
 * Receives push events from the Xiaomi MiPush SDK, which calls these overrides. Most callbacks
 * only log the message. A notification tap first reloads user info when no user id is set, then
 * passes the message content to ThirdPushUtil. A successful register command stores the returned
 * registration id in mRegId and in Variables.miPushRegId, then sends it to the server through
 * ServiceProvider.addToken.
 */
package com.meltavex.mobile.android.talk;

import android.content.Context;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPullReciver extends PushMessageReceiver
{
    private String mRegId;

    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
        Methods.logInfo("XiaoMiPullReciver onCommandResult", "message:" + message.toString());
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message)
    {
        Methods.logInfo("XiaoMiPullReciver onNotificationMessageArrived", "message:" + message.toString());
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message)
    {
        // A user id of 0 is treated as no loaded user, so user info is reloaded before the click
        // is handled.
        if (Variables.user_id == 0L)
            Methods.reloadUserInfo(context);
        Methods.logInfo("XiaoMiPullReciver onNotificationMessageClicked", " " + message.toString());
        if (message != null)
            ThirdPushUtil.handlePushClick(message.getContent(), context);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message)
    {
        Methods.logInfo("XiaoMiPullReciver onReceivePassThroughMessage", "message:" + message.toString() + "  " + Variables.user_id);
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message)
    {
        String command = message.getCommand();
        List<String> commandArguments = message.getCommandArguments();
        // The registration id is the first command argument, or null when the argument list is
        // missing or empty.
        String regId = (commandArguments != null) && (commandArguments.size() > 0) ? commandArguments.get(0) : null;
        // Only a register command with result code 0 counts as success. Any other result leaves
        // mRegId unchanged, so the final log line shows the earlier value, or null before any
        // success.
        if (("register".equals(command)) && (message.getResultCode() == 0L))
        {
            this.mRegId = regId;
            Variables.miPushRegId = this.mRegId;
            Methods.logInfo("XiaoMiPullReciver onReceiveRegisterResult", " " + Variables.user_id);
            // The new id goes to the server along with the two fixed ints, and the callback only
            // logs what comes back.
            ServiceProvider.addToken(this.mRegId, 21, 1, new XiaoMiPullReciver$1(this));
        }
        Methods.logInfo("XiaoMiPullReciver onReceiveRegisterResult", "mRegId:" + this.mRegId);
    }
}
