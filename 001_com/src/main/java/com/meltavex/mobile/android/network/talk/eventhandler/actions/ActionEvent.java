/*
 * Tracks request messages that expect a reply node and drives them through ACTION events chosen by
 * arg1. Code 2 records and sends a message and arms a timeout; 6 delivers a reply to its Action
 * and settles every message bound to it; 5 and 3 either retry or give up; 4 only reports status.
 * Each outstanding request and its Action stay in the two static lists until a reply, a final
 * timeout or a final failure removes them.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Handler;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.messagecenter.Connection;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionEvent extends AbstractEvent {

    /**
     * Actions waiting for reply nodes: case 2 adds one for each newly tracked message, and cases
     * 6, 5 and 3 remove it.
     */
    public static final LinkedList<Action<? extends XMPPNode>> pendingActions = new LinkedList<Action<? extends XMPPNode>>();

    /**
     * The actions the app registers at start; the same list as pendingActions, so that
     * ActionDispatcher hands them every node they match.
     */
    public static final LinkedList<Action<? extends XMPPNode>> actionList = pendingActions;

    /**
     * Messages sent but not yet settled. Membership is checked with contains, so a resend of the
     * same object is not added twice.
     */
    private static final ArrayList<ResponsableNodeMessage> pendingMessages = new ArrayList<ResponsableNodeMessage>();

    /**
     * 获取尚未收到回复的聊天消息的localId
     */
    public static List<String> getPendingChatIds() {
        // Only ChatResponsableMessage entries contribute, each through its node's
        // richBody.localId; an empty pending list yields an empty list.
        List<String> list = new ArrayList<String>(pendingMessages.size());
        ResponsableNodeMessage msg;
        for (Iterator<ResponsableNodeMessage> itr = pendingMessages
                .iterator(); itr.hasNext();) {
            msg = itr.next();
            if (msg instanceof ChatResponsableMessage) {
                list.add(((ChatResponsableMessage) msg).getNode().richBody.localId);
            }
        }
        return list;
    }

    /**
     * localIds of the chat messages still being sent
     */
    public static List<String> getSendingLocalIds() {
        return getPendingChatIds();
    }

    private static long getActionTimeoutMillis() {
        // Gives 30000 ms on Wi-Fi and 60000 ms otherwise, checked at each call, so the timeout
        // follows the current network.
        return Utils.isWifiConnected() ? TimeUnit.SECONDS.toMillis(30)
                : TimeUnit.SECONDS.toMillis(60);
    }

    public static void removeDeletableActions() {
        for (Iterator<Action<? extends XMPPNode>> itr = pendingActions
                .iterator(); itr.hasNext();) {
            Action<? extends XMPPNode> action = itr.next();
            if (action.isDeleteActionAfterRecv()) {
                itr.remove();
            }
        }
    }

    private static void scheduleTimeout(Object args) {
        // The timeout comes back through this same handler with arg1 5 and the message as obj.
        // That lets cases 6, 5 and 3 cancel it with removeMessages keyed on the same object.
        android.os.Message msg = EventHandlerThread.getMessage(EventType.ACTION);
        // 5: 超时
        msg.arg1 = 5;
        msg.obj = args;
        EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(msg,
                getActionTimeoutMillis());
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        Handler mHandler = EventHandlerThread.INSTANCE.mHandler;
        Pair<Action, XMPPNode> argsPair;
        Action argsAction;
        switch (msg.arg1) {
        // 发送中
        case 2:
            final ResponsableNodeMessage messageInQueue = (ResponsableNodeMessage) msg.obj;
            // Retries reach this case again through send, or sendDelayed after the retry delay, so
            // only the first pass registers the message and its action. Every pass sends the
            // message and arms a fresh timeout.
            if (!pendingMessages.contains(messageInQueue)) {
                pendingMessages.add(messageInQueue);

                pendingActions.add(messageInQueue.getAction());
            }
            TalkDebugLog.log("ACTION:SENDING add actions(%d)",
                    messageInQueue.getAction().hashCode());
            messageInQueue.setStatus(msg.arg1);
            ConnectionManager.sendMessage(messageInQueue);
            scheduleTimeout(messageInQueue);
            break;
        // 收到回复节点
        case 6:
            argsPair = (Pair<Action, XMPPNode>) msg.obj;
            argsAction = argsPair.first;
            // Drops any queued ACTION message whose obj is this action instance.
            mHandler.removeMessages(EventType.ACTION.ordinal(), argsAction);

            if (argsAction.isDeleteActionAfterRecv()) {
                TalkDebugLog.log("ACTION:RECV_NODE remove actions(%d)",
                        argsAction.hashCode());
                pendingActions.remove(argsAction);
            }

            for (Iterator<ResponsableNodeMessage> iter = pendingMessages
                    .iterator(); iter.hasNext();) {
                ResponsableNodeMessage message = iter.next();
                // Matching is by identity, so each message built around this same Action object
                // gets status 6, loses its pending timeout or delayed resend, and leaves the list.
                if (message.getAction() == argsAction) {
                    message.setStatus(msg.arg1);
                    // 重发的延时消息这里需要去掉
                    mHandler.removeMessages(EventType.ACTION.ordinal(), message);
                    iter.remove();
                }
            }
            // In transaction mode, setTransactionSuccessful is reached only when handleXMPPNode
            // returns normally. endTransaction in finally ends the transaction either way.
            if (argsAction.needTransaction()) {
                ActiveAndroid.beginTransaction();
                try {
                    argsAction.handleXMPPNode(argsPair.second);
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            } else {
                argsAction.handleXMPPNode(argsPair.second);
            }
            break;
        // 超时 / 失败
        case 5:
        case 3:
            final ResponsableNodeMessage messageInQueueFailed = (ResponsableNodeMessage) msg.obj;
            mHandler.removeMessages(EventType.ACTION.ordinal(), messageInQueueFailed);
            // Retries only while less than 240000 ms have passed since getAddQueueTime and the
            // message asks for retries; for example, 250000 ms after queueing it is removed
            // instead.
            if (System.currentTimeMillis()
                    - messageInQueueFailed.getAddQueueTime() < TimeUnit.MINUTES
                    .toMillis(4) && messageInQueueFailed.needRetry()) {
                TalkDebugLog
                        .log(
                                msg.arg1 == 5 ? "ACTION:TIMEOUT retry actions(%d)"
                                        : "ACTION:FAILED  retry actions(%d)",
                                messageInQueueFailed.getAction().hashCode());
                messageInQueueFailed.retry();
                // A timeout resends at once through case 2, while a send failure waits one timeout
                // period (30000 or 60000 ms) before resending.
                if (msg.arg1 == 5) {
                    messageInQueueFailed.send();
                } else {
                    messageInQueueFailed
                            .sendDelayed((int) getActionTimeoutMillis());
                }
            } else {
                // Giving up removes the message from the connection queue, reports the final
                // status 5 or 3, and forgets both the action and the message.
                Connection.removeMessage(messageInQueueFailed);
                messageInQueueFailed.setStatus(msg.arg1);
                TalkDebugLog
                        .log(
                                msg.arg1 == 5 ? "ACTION:TIMEOUT remove actions(%d)"
                                        : "ACTION:FAILED  remove actions(%d)",
                                messageInQueueFailed.getAction().hashCode());
                pendingActions.remove(messageInQueueFailed.getAction());
                pendingMessages.remove(messageInQueueFailed);
            }
            break;
        // Status 4 is only passed on to the message, which stays tracked until a reply, a timeout
        // or a failure.
        case 4:
            ((ResponsableNodeMessage) msg.obj).setStatus(msg.arg1);
            break;
        default:
            break;
        }
    }
}
