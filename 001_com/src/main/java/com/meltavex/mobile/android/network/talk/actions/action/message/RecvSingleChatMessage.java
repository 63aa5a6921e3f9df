package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * 单聊消息接受action
 */
public abstract class RecvSingleChatMessage extends BaseRecvMessageAction {

	public RecvSingleChatMessage() {
    }

    @Override
    public final boolean isChatMessage(Message node) {
        // Besides the base checks, only the chat, chat_self and chat_retry types are single chat.
        return super.isChatMessage(node)
                && ("chat_retry".equals(node.type) || "chat_self".equals(node.type) || "chat".equals(node.type));
    }

    /**
     * The session is always the other party. Example: user 10 and user 20 chatting gives session
     * 20 for user 10, whichever way the message went.
     */
    @Override
    public final long getSessionId(Message node) {
        // 对于单聊, 会话id要单独计算
        long from_id = Long.parseLong(node.getFromId());
        // A message from ourselves, such as a chat_self echo, belongs to the recipient's session.
        if (from_id == TalkManager.INSTANCE.getUserId()) {
            // 自发自收
            from_id = Long.parseLong(node.getToId());
        }
        return from_id;
    }

    @Override
    public final MessageSource getSource() {
        return MessageSource.SINGLE;
    }
    
	@Override
	public boolean checkActionType(XMPPNode node) {
        Message nodeMessage = (Message) node;
        return isChatMessage(nodeMessage);

	}
}
