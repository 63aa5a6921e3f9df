package com.meltavex.mobile.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * 接收系统信息类action
 */
public abstract class InfoMessageAction extends Action {

	
	/**
	 * Called after an info or error message has been saved, and also after an alert with an empty
	 * code.
	 */
	public abstract void onInfoSaved(MessageHistory history);

	/**
	 * Called instead of onInfoSaved when the saved history carries a non-empty alert code in
	 * data1.
	 */
	public abstract void onAlertReceived(String sessionId);
	
    public InfoMessageAction() {
        super(Message.class);
    }

    /** 接到节点消息，首先先进行响应 */
    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        MessageHistory history = MessageHistory.getTemplateFromNode(message);
        if (history == null) {
            //未获得历史消息节点信息
        	return;
        }

        // 先响应服务器，表示收到了这条系统或错误消息
        Ack ackNode = MessageUtils.getDeliveryReportNode(message);
        // The delivery ack goes out before any payload check, so an alert dropped below is still
        // acknowledged to the server.
        new NodeMessage<Ack>(ackNode, EventType.DIRECT).send();
        

        // These three fields override whatever the template took from the node, so every saved row
        // is a received INFO message.
        history.direction = MessageDirection.RECV_FROM_SERVER;
        history.status = MessageStatus.SEND_SUCCESS;
        history.type = MessageType.INFO;

        if (message.info != null) {
            IGetLocalMsgInfo localMsgInfo;
            // GROUP sessions read the group counters; every other source reads the single-chat
            // counters.
            switch (history.source) {
                case GROUP:
                    localMsgInfo = BaseSendAction.groupMsgInfo;
                    break;
                default:
                    localMsgInfo = BaseSendAction.singleMsgInfo;
                    break;
            }
            // An info message takes the session's current local max key, so it sorts with the
            // newest messages. sessionId must parse as a long.
            history.msgKey = localMsgInfo.getMaxMsgId(Long.parseLong(history.sessionId));
            history.data0 = message.info.description;
        } else if (message.error != null) {
            /* 错误消息不使用server msgKey，使用本地max值 */
            IGetLocalMsgInfo localMsgInfo;
            switch (history.source) {
                case GROUP:
                    localMsgInfo = BaseSendAction.groupMsgInfo;
                    break;
                default:
                    localMsgInfo = BaseSendAction.singleMsgInfo;
                    break;
            }
            history.msgKey = localMsgInfo.getMaxMsgId(Long.parseLong(history.sessionId));
            history.data0 = message.error.description;
        } else if (message.alert != null) {
            // An alert with no rich description is dropped without saving, although it was already
            // acked.
            if (TextUtils.isEmpty(message.alert.richdesc)) {
            	//alert节点的内容为空
            	return;
            } else {
                history.data0 = message.alert.richdesc;
                history.data1 = message.alert.code;
                history.data2 = message.getFromId();
                // The alert's msgkey names an existing message, so it must parse as a long.
                history.msgKey = Long.parseLong(message.alert.msgkey);

                /* 本地没有与该msgkey对应的消息时，丢掉这个举报消息 */
                long count = BaseTalkDao.queryLong("select COUNT(*) from history where msg_key = ? and direction = ? and type <> ?",
                        new String[] { Long.toString(history.msgKey), MessageDirection.RECV_FROM_SERVER.name(), MessageType.INFO.name() });
                // Only received, non-INFO rows count, so an alert whose key matches nothing here,
                // or only an INFO row, is discarded.
                if (count == 0) {
                    TalkDebugLog.log("收到举报消息(code:%s, msgkey:%d, desc:%s),但是本地DB没有对应的msg或者是讨论组的举报信息，举报消息丢弃之",
                            history.data1, history.msgKey, history.data0);
                    return;
                }
            }
        } else {
        	//Message节点信息未知
        	return;
        }

        history.save();

        // In this method only the alert branch sets data1.
        if (!TextUtils.isEmpty(history.data1)) {
            onAlertReceived(history.sessionId);
        } else {
            onInfoSaved(history);
        }
    }

    /** 节点含有info、alert或error时由本action处理 */
    @Override
    public boolean checkActionType(XMPPNode node) {
        // The cast assumes this action only sees Message nodes, as registered in the constructor.
        return hasInfoPayload((Message) node);
    }

    private static boolean hasInfoPayload(Message node) {
        return node.info != null || node.alert != null || node.error != null;
    }
}
