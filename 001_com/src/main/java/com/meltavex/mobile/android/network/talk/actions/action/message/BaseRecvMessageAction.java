package com.meltavex.mobile.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.List;

/**
 * Receives the chat messages of one kind (single or group, see the subclasses): each message goes
 * through a MessageProcessorImpl, which saves it, or first fetches the messages missing before it.
 */
public abstract class BaseRecvMessageAction extends Action<XMPPNode> {

    private final MessageProcessorImpl<Message> mProcessor = new MessageProcessorImpl<Message>() {
        @Override
        public IGetLocalMsgInfo getLocalMsgInfo() {
            return getSource() == MessageSource.GROUP ? BaseSendAction.groupMsgInfo : BaseSendAction.singleMsgInfo;
        }

        @Override
        public void saveHistory(Message node) {
            List<MessageHistory> histories = MessageHistory.getModulesFromNode(node);
            ActiveAndroid.beginTransaction();
            try {
                for (MessageHistory history : histories) {
                    history.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            for (MessageHistory history : histories) {
                Session.updateSession(history);
            }
            onHistoriesSaved(histories);
            onSessionUpdate(getSessionId(node));
        }

        @Override
        public void onAckTimeout(long sessionId, boolean update) {
            if (update) {
                onSessionUpdate(sessionId);
            }
        }
    };

    public BaseRecvMessageAction() {
        super(XMPPNode.class);
    }

    /**
     * A chat message carries its message key.
     */
    public boolean isChatMessage(Message node) {
        return node != null && !TextUtils.isEmpty(node.getMsgId());
    }

    public abstract long getSessionId(Message node);

    public abstract MessageSource getSource();

    /** the messages of one push, saved */
    public abstract void onHistoriesSaved(List<MessageHistory> histories);

    /** the session changed (new messages saved or fetched) */
    public abstract void onSessionUpdate(long sessionId);

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        mProcessor.processMessage(message, getSessionId(message), getSource());
    }
}
