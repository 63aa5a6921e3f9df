/*
 * Callback contract for a push receiver: notification arrival and click, each with a context and
 * message bean, plus token changes.
 */
package com.obvadex.push.receivers;

import android.content.Context;

import com.obvadex.push.beans.PushMsgBean;

public abstract class BaseObvaDexPushReceiver {
    public abstract void onNotificationMessageArrived(Context context, PushMsgBean pushMsgBean);
    public abstract void onNotificationMessageClicked(Context context, PushMsgBean pushMsgBean);
    public abstract void onNotificationTokenChange(String token);
}
