/*
 * Handles Xiaomi push callbacks and keeps the latest message, topic, alias, user account, reg id
 * and accept-time arguments in instance fields. Clicks and arrivals are turned into PushMsgBean
 * objects for ObvaDexPush's push receiver and reported by notify id. A successful register
 * command, through either onCommandResult or onReceiveRegisterResult, hands the reg id to
 * ObvaDexPush and the receiver as the token. Other successful commands only update the fields.
 */
package com.obvadex.push.helper.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.push.beans.PushMsgBean;
import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Each field holds only the latest value written by a callback on this receiver instance and
     * starts as null.
     */
    private String mRegId;
    private String mUserAccount;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // Only the first non-empty of topic, alias and user account is stored, in that order; a
        // message with topic "news" and alias "u1" sets mTopic and leaves mAlias untouched.
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Same field update as for a pass-through message, done before the bean is built.
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
        PushMsgBean baseEvent = new PushMsgBean();
        baseEvent.mParams = miPushMessage.getExtra();
        baseEvent.title = miPushMessage.getTitle();
        // Extras go into mParams, and the click is then reported with the notify id first and an
        // empty second argument, as in the Meizu receiver.
        baseEvent.platform = 1;
        baseEvent.content = miPushMessage.getContent();
        // 调用sdk的一些分析
        ObvaDexPush.getInstance().getPushReceiver().onNotificationMessageClicked(context, baseEvent);
        // 点击事件上报
        ObvaDexPush.getInstance().clickPush(String.valueOf(miPushMessage.getNotifyId()), "");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
        // An arrival builds a bean from the same extras, title and content, but sends it to
        // onNotificationMessageArrived and reports it through arrivedPush by notify id.
        PushMsgBean baseEvent = new PushMsgBean();
        baseEvent.mParams = miPushMessage.getExtra();
        baseEvent.title = miPushMessage.getTitle();
        baseEvent.content = miPushMessage.getContent();
        // 调用事件上报
        ObvaDexPush.getInstance().getPushReceiver().onNotificationMessageArrived(context, baseEvent);
        // 到达事件上报
        ObvaDexPush.getInstance().arrivedPush(String.valueOf(miPushMessage.getNotifyId()), "");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are taken by position, with null for any that are absent; a one-element list
        // gives cmdArg1 its value and cmdArg2 null, and a null or empty list leaves both null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Every branch acts only on result code 0. A failed register passes its code to L.d;
            // the other failed commands leave the fields untouched.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                ObvaDexPush.getInstance().setPushToken(mRegId);
                L.d("小米Token", mRegId);
                ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(mRegId);
            } else {
                L.d("小米Token", "注册失败了" + miPushCommandMessage.getResultCode());
            }
        } else if ("set-alias".equals(command)) {
            // Set and unset both store cmdArg1, so mAlias ends as the alias named in the last
            // successful command of either kind.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            // Subscribe and the unsubscribe branch below both store the topic argument, so mTopic
            // tracks the last successful topic command.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // The two arguments go to mStartTime and mEndTime exactly as the SDK sent them.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Repeats only the register branch of onCommandResult; any other command that reaches this
        // method changes nothing.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                ObvaDexPush.getInstance().setPushToken(mRegId);
                L.d("小米Token", mRegId);
                ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(mRegId);
            } else {
                L.d("小米Token", "注册失败了" + miPushCommandMessage.getResultCode());
            }
        }
    }
}
