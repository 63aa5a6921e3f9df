/*
 * Handles incoming Body nodes whose type is "pushcommonmsg". When push is enabled and the time is
 * inside the push window, or push is allowed all day, each contained PushMessage is routed by its
 * type string. Some types trigger a news list reload. Other types are queued in the shared push
 * data holder and followed by a flush of pending notifications, and two of those also raise an
 * in-app bubble through settings and a broadcast. Whatever the settings say, an Ack carrying the
 * body's msgkey is then sent back with the direct event type; the static handlePushMessages
 * repeats the same steps for a given Body.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.news.GetNewsListHelper;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class CommonMessageAction extends Action {
    /**
     * Broadcast action and extra key used when a type 20002 message shows the push-tag bubble;
     * SHOW_STATUS is the value placed under the pushTagBubbleStatus extra.
     */
    private static String PUSH_TAG_ACTION = "com.meltavex.mobile.android.push_tag";
    private static String PUSH_TAG_MESSAGE_KEY = "push_tag_message";
    private static int smallIcon;
    private static int pendingPushCount;
    private static String SHOW_STATUS = "show";
    private static String HIDDEN_STATUS = "hidden";

    /**
     * Passes Body.class to the base Action; checkActionType and onRecvNode cast every incoming
     * node to Body, so they rely on only Body nodes reaching them.
     */
    public CommonMessageAction() {
        super(Body.class);
    }

    @Override
    public boolean checkActionType(XMPPNode xmppNode) {

        // Accepts the node only when its type is exactly "pushcommonmsg"; because the literal is
        // the receiver of equals, a null type gives false rather than an exception.
        return isPushCommonMessage((Body) xmppNode);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Body body = (Body) node;
        // Both gates must pass: push must be enabled, and the application context must be in push
        // time or push-all-day must be set. If either fails, no message is processed but the ack
        // at the end is still sent.
        if (SettingManager.getInstance().isPushEnabled()) {
            if (Methods.isInPushTime(RenrenApplication
                    .getContext())
                    || SettingManager.getInstance().isPushAllDay()) {

                // Messages are handled in list order; an empty list falls straight through to the
                // ack.
                List<PushMessage> list = body.pushMessages;
                for (PushMessage pushMessage : list) {
                    pushMessage.getValue();
                    // Type 70000 is ignored. Comparing from the literal keeps a null type from
                    // throwing at this step.
                    if ("70000".equals(pushMessage.type)) {
                        continue;
                    } else if ("1109".equals(pushMessage.type)
                            || "1110".equals(pushMessage.type)
                            || "1111".equals(pushMessage.type)
                            || "1116".equals(pushMessage.type)) {
                        // Any of the four types 1109, 1110, 1111 or 1116 makes the news list
                        // helper reload; nothing is queued and no notification flush happens for
                        // them.
                        GetNewsListHelper.getInstance().loadNewsList();
                    } else {
                        // Every other type is queued and pending notifications are flushed.
                        // A missing or non-numeric type is skipped, so the ack below is still sent.
                        int type;
                        try {
                            type = Integer.parseInt(pushMessage.type);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        // Stores the parsed type together with the message value, then flushes
                        // pending notifications, so each queued message makes its own flush call.
                        Variables.pushDataHolder.addPushMessage(
                                type,
                                pushMessage.getValue());
                        CommonNewsPushReceiver.sendPendingNotifications(RenrenApplication.getContext());
                        // Type 1091 also turns on the message bubble in settings, stores its text,
                        // and broadcasts a message-count update with extra type 5. This parse
                        // cannot fail, because the same string already parsed successfully above.
                        if (Integer.parseInt(pushMessage.type) == 1091) {
                            SettingManager.getInstance().setShowMessageBubble(true);
                            SettingManager.getInstance().setMessageBubbleContent(pushMessage.getValue());
                            Intent intent = new Intent();
                            intent.setAction("com.meltavex.mobile.android.update_message_count");
                            intent.putExtra("extra_int_update_message_type", 5);
                            RenrenApplication.getContext().sendBroadcast(intent);
                        } else if (Integer.parseInt(pushMessage.type) == 20002) {
                            SettingManager.getInstance().setShowPushTagBubble(true);
                            SettingManager.getInstance().setPushTagMessage(pushMessage.getValue());
                            Intent intent = new Intent();
                            intent.setAction(PUSH_TAG_ACTION);
                            intent.putExtra("pushTagBubbleStatus", SHOW_STATUS);
                            intent.putExtra(PUSH_TAG_MESSAGE_KEY, pushMessage.getValue());
                            RenrenApplication.getContext().sendBroadcast(intent);
                        }
                    }
                }
            }
        }
        // The ack echoes the body's msgkey and goes out with the DIRECT event type. It is sent
        // whether or not any message was processed, including when push is disabled or outside the
        // push window.
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        NodeMessage<Ack> nodeMsg = new NodeMessage<Ack>(ack,
                EventType.DIRECT);
        nodeMsg.send();
    }

    private static boolean isPushCommonMessage(Body xmppNode) {
        return "pushcommonmsg".equals(xmppNode.type);
    }

    /**
     * 处理多条通知
     */
    private static void handlePushMessages(Body body) {
        // Same flow as onRecvNode for a Body passed in directly: gated on push settings and time,
        // routes each message by type, and finishes by acking the body's msgkey.
        if (SettingManager.getInstance().isPushEnabled()) {
            if (Methods.isInPushTime(RenrenApplication
                    .getContext())
                    || SettingManager.getInstance().isPushAllDay()) {
                List<PushMessage> list = body.pushMessages;

                for (PushMessage pushMessage : list) {

                    pushMessage.getValue();
                    if ("70000".equals(pushMessage.type)) {
                        continue;
                    } else if ("1109".equals(pushMessage.type)
                            || "1110".equals(pushMessage.type)
                            || "1111".equals(pushMessage.type)
                            || "1116".equals(pushMessage.type)) {

                        GetNewsListHelper.getInstance().loadNewsList();
                    } else {
                        int type;
                        try {
                            // A non-numeric type is skipped here as well; the loop continues and
                            // the ack is still sent.
                            type = Integer.parseInt(pushMessage.type);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        Variables.pushDataHolder.addPushMessage(
                                type,
                                pushMessage.getValue());
                        CommonNewsPushReceiver.sendPendingNotifications(RenrenApplication.getContext());
                        if (Integer.parseInt(pushMessage.type) == 1091) {
                            SettingManager.getInstance().setShowMessageBubble(true);
                            SettingManager.getInstance().setMessageBubbleContent(pushMessage.getValue());
                            Intent intent = new Intent();
                            intent.setAction("com.meltavex.mobile.android.update_message_count");
                            intent.putExtra("extra_int_update_message_type", 5);
                            RenrenApplication.getContext().sendBroadcast(intent);
                        } else if (Integer.parseInt(pushMessage.type) == 20002) {
                            SettingManager.getInstance().setShowPushTagBubble(true);
                            SettingManager.getInstance().setPushTagMessage(pushMessage.getValue());
                            Intent intent = new Intent();
                            intent.setAction(PUSH_TAG_ACTION);
                            intent.putExtra("pushTagBubbleStatus", SHOW_STATUS);
                            intent.putExtra(PUSH_TAG_MESSAGE_KEY, pushMessage.getValue());
                            RenrenApplication.getContext().sendBroadcast(intent);
                        }
                    }
                }
            }
        }
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        NodeMessage<Ack> nodeMsg = new NodeMessage<Ack>(ack,
                EventType.DIRECT);
        nodeMsg.send();
    }

}
