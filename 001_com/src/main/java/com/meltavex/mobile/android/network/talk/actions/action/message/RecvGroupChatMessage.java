package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * 处理服务器下发讨论组消息
 */
public abstract class RecvGroupChatMessage extends BaseRecvMessageAction {

	public RecvGroupChatMessage() {
    }
    @Override
    public final boolean isChatMessage(Message node) {
        // Besides the base checks, only the muc, muc_self and muc_retry types are group chat.
        return super.isChatMessage(node)
                &&("muc_retry".equals(node.type)|| "muc_self".equals(node.type) || "muc".equals(node.type));
    }

    /**
     * The group id is the "to" id and must parse as a long.
     */
    @Override
    public final long getSessionId(Message node) {
        // 对于群聊, 会话id为群id
        return Long.parseLong(node.getToId());
    }

    @Override
    public final MessageSource getSource() {
        return MessageSource.GROUP;
    }

	@Override
	public boolean checkActionType(XMPPNode node) {
        Message nodeMessage = (Message) node;
        return isChatMessage(nodeMessage);
		
	}
}
