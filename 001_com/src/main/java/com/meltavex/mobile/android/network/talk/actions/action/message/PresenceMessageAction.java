package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * 将讨论组presence中的info保存为系统消息
 */
public abstract class PresenceMessageAction extends Action {

	public PresenceMessageAction() {
        super(Presence.class);
	}

	/**
	 * Called once the room info has been saved as a system message.
	 */
	public abstract void onInfoSaved(MessageHistory history);

	private static boolean isRoomInfo(Presence node) {
        // Requires a sender on the room host and an info child. x is read without a null check.
        return node.from.contains(TalkNamespace.ROOM_HOST) && node.x.info != null;
	}
	
	private void saveRoomInfoMessage(Presence node) {
        MessageHistory history = new MessageHistory();
        String room_id = node.getFromId();
        Room room = Room.getRoom(room_id, null);
        history.source = MessageSource.GROUP;
        history.status = MessageStatus.SEND_SUCCESS;
        history.direction = MessageDirection.RECV_FROM_SERVER;
        // Takes the group's current local max key, so the info sorts with the newest messages. The
        // sender id must parse as a long.
        history.msgKey = BaseSendAction.groupMsgInfo.getMaxMsgId(Long.parseLong(room_id));
        history.sessionId = room_id;
        history.room = room;
        history.fname = room.roomName;
        history.type = MessageType.INFO;
        history.data0 = node.x.info.description;
        // The row is saved before subclasses are notified.
        history.save();
        onInfoSaved(history);
	}
	
	/** 来自讨论组且含有info的presence由本action处理 */
    @Override
    public boolean checkActionType(XMPPNode node) {
        return isRoomInfo((Presence) node);
    }

	/** 接到节点消息，保存为系统消息 */
	@Override
	public void onRecvNode(XMPPNode node) {
        Presence roomPresence = (Presence)node;
        saveRoomInfoMessage(roomPresence);
	}
}
