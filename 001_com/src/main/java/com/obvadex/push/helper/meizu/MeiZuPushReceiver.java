/*
 * Handles callbacks from the Meizu push SDK. A notification click is turned into a PushMsgBean for
 * ObvaDexPush's push receiver, and the click is then reported by notify id. A plain string message
 * only reaches L.d. The register, unregister, status, tag and alias callbacks have empty bodies,
 * so the token is set only by MeiZuPushHelper's direct getPushId read.
 */
package com.obvadex.push.helper.meizu;

import android.content.Context;
import android.content.Intent;

import com.obvadex.push.beans.PushMsgBean;
import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver extends MzPushMessageReceiver {


    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        PushMsgBean baseEvent = new PushMsgBean();
        // The self-defined content goes into mJsonParams as a single string, whereas the vivo and
        // Xiaomi receivers fill mParams instead.
        baseEvent.mJsonParams = mzPushMessage.getSelfDefineContentString();
        baseEvent.title = mzPushMessage.getTitle();
        baseEvent.content = mzPushMessage.getContent();
        // The later clickPush call passes the notify id as its first argument and an empty second
        // one; the vivo receiver uses the opposite slot for its message id.
        baseEvent.platform = 5;
        // 调用sdk的一些分析
        ObvaDexPush.getInstance().getPushReceiver().onNotificationMessageClicked(context, baseEvent);
        // 点击事件上报
        ObvaDexPush.getInstance().clickPush(String.valueOf(mzPushMessage.getNotifyId()), "");
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getExtras().toString();
    }

    @Override
    public void onMessage(Context context, String message) {
        L.d("meizu推送消息",message);
    }

    @Override
    public void onMessage(Context context, String content, String platformExtra) {
    }

    @Override
    public void onUnRegister(Context context, boolean success) {

    }


    @Override
    public void onRegister(Context context, String s) {
    }

    /**
     * Register results are ignored here; MeiZuPushHelper.init reads the push id right after
     * register instead.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

}
