/*
 * Handles vivo push callbacks. A notification click becomes a PushMsgBean with platform 4 for
 * ObvaDexPush's push receiver, followed by a click report. A new reg id is handed to ObvaDexPush
 * and to the receiver as the token.
 */
package com.obvadex.push.helper.vivo;

import android.content.Context;

import com.obvadex.push.beans.PushMsgBean;
import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        //vivo自定义的参数
        PushMsgBean baseEvent = new PushMsgBean();
        baseEvent.mParams = msg.getParams();
        baseEvent.title = msg.getTitle();
        baseEvent.content = msg.getContent();
        // clickPush below gets an empty first argument and the message id as the second, the
        // reverse of the Meizu and Xiaomi receivers, which pass a notify id first.
        baseEvent.platform = 4;
        // 调用sdk的一些分析
        ObvaDexPush.getInstance().getPushReceiver().onNotificationMessageClicked(context, baseEvent);
        // 点击事件上报
        ObvaDexPush.getInstance().clickPush("", String.valueOf(msg.getMsgId()));
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The same token targets are fed from VivoPushHelper's turnOnPush listener.
        ObvaDexPush.getInstance().setPushToken(regId);
        L.d("vivoToken", regId);
        ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(regId);
    }
}
