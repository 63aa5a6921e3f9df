package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 处理离线消息
 */
public class ObtainMessageImpl extends ObtainMessage {
    private long sessionId;
    private MessageSource source;
    /**
     * Only when true are contact or room unread counts changed.
     */
    private boolean updateUnread; // 仅设为true-这一步才会进行未读数修改
    boolean localBehind = false; // 本地因为出现了lastid > maxid的情况而拼接失败, 需要强制刷新
    private IGetLocalMsgInfo myLocalMsgInfo;

    /**
     * The counters are chosen once here: GROUP uses the group counters, any other source the
     * single-chat counters.
     */
    public ObtainMessageImpl(long sessionId, MessageSource source, boolean updateUnread) {
        this.sessionId = sessionId;
        this.source = source;
        this.updateUnread = updateUnread;
        IGetLocalMsgInfo localMsgInfo;
        switch (this.source) {
            case GROUP:
                localMsgInfo = BaseSendAction.groupMsgInfo;
                break;
            default:
                localMsgInfo = BaseSendAction.singleMsgInfo;
                break;
        }
        myLocalMsgInfo = localMsgInfo;
    }

    @Override
    public void onMessagesObtained(List<Message> messages) {
        // An empty result saves nothing, leaves the max and pending ids untouched, starts no
        // follow-up fetch and sends no read ack.
        if(messages.isEmpty()){
            return;
        }
        String local_session_id = String.valueOf(sessionId);
        long local_max_msgid = myLocalMsgInfo.getMaxMsgId(sessionId);

        // 按msgid排序
        Collections.sort(messages, MESSAGE_ORDER);

        long first_msg_last_msgkey = Long.parseLong(messages.get(0).lastMsgkey);
        TalkDebugLog.log("获取最新消息中的最旧的lastMsgid(%d)", first_msg_last_msgkey);
        boolean unreadCount_replace = false;

        List<MessageHistory> msgList = new ArrayList<MessageHistory>();
        // Example: local max 100, oldest fetched lastMsgkey 120. The messages after 100 and before
        // 120 were never received, so the local history cannot be joined to the batch.
        localBehind = local_max_msgid < first_msg_last_msgkey; // 本地msgid比拼接的消息还要旧，拼接失败
        if (localBehind) {
            TalkDebugLog.log("本地拼接失败，清除session(%d)下的有效消息", sessionId);
            // Clears the session's received messages and its sent messages that are not still
            // SEND_ING, so in-flight sends survive the rebuild.
            new Delete()
                    .from(MessageHistory.class)
                    .where("to_id = ? and " +
                                    "(direction = ? or (direction = ? and status <> ?)) and " +
                                    "msg_source = ?",
                            sessionId,
                            MessageDirection.RECV_FROM_SERVER,
                            MessageDirection.SEND_TO_SERVER, MessageStatus.SEND_ING,
                            source)
                    .execute();
            // After the wipe, the unread count is replaced by this batch's count instead of added
            // to it.
            unreadCount_replace = true;
        }
        for (Message message : messages) {
            msgList.addAll(saveHistoriesFromNode(message));
        }

        if (updateUnread) {
            /* 获取拼接的消息中，我接收到未读的消息数量 */
            int unreadCount = MessageHistory.getUnreadCount(msgList);

            /* 修改未读数 */
            Contact contact = null;
            Room room = null;
            switch (source) {
                case GROUP:
                    // For groups the room is taken from the first saved history.
                    room = msgList.get(0).room;
                    room.unreadCount = unreadCount_replace ? unreadCount : room.unreadCount + unreadCount;
                    TalkDebugLog.log("[obtain message] set room(%s).unreadCount = %d", room.roomId, room.unreadCount);
                    room.save();
                    break;
                case SINGLE:
                    contact = Model.load(Contact.class, "userid = ?", msgList.get(0).sessionId);
                    // For single chats, a missing contact leaves the unread count unchanged.
                    if (contact != null) {
                        contact.unreadCount = unreadCount_replace ? unreadCount : contact.unreadCount + unreadCount;
                        TalkDebugLog.log("[obtain message] set contact(%s).unreadCount = %d", contact.userId, contact.unreadCount);
                        contact.save();
                    }
                    break;
            }

            /* 如果拼接失败, 设置有拼接消息未读 */
            if (localBehind) {
                // Recorded only when unread counts are being updated.
                BaseTalkDao.setSnFlag(source, local_session_id, true);
            }

        }

        // 获取消息保存后的检测点
        long last_msg_last_msgkey = Long.parseLong(messages.get(messages.size() - 1).msgkey);
        myLocalMsgInfo.setMaxMsgId(sessionId, last_msg_last_msgkey); // 更新本地最大margid

        /* 将msgkey为0的发送失败消息的msgkey更新为本地最大值 */
        new Update(MessageHistory.class)
                .set("msg_key = ?", last_msg_last_msgkey)
                .where("to_id = ? and msg_source = ? and msg_key = ? and status = ?",
                        sessionId, source, 0, MessageStatus.SEND_FAILED)
                .execute();

        long pending_max_msgid = myLocalMsgInfo.getPendingMsgId(sessionId); // 本地pending最大id

        TalkDebugLog.log("保存完成：local.last=%d, pending=%d", last_msg_last_msgkey, pending_max_msgid);

        // pending大于本地最大id时，从本地最大id继续拉取
        if (pending_max_msgid > last_msg_last_msgkey) {
            Iq obtainIq = ObtainMessage.createObtainIq(source, sessionId, last_msg_last_msgkey);
            ObtainMessageImpl handler = new ObtainMessageImpl(sessionId, source,
                    updateUnread);
            // The follow-up is sent through a plain IqNodeMessage, so it neither clears the
            // downloading flag nor notifies the processor.
            new IqNodeMessage(obtainIq, handler).send();
        }

        /* 标记发送端已读 */
        /* session不是活跃session,不需要发通知了*/
        boolean active = SessionRecevier.isSessionActive(local_session_id, source);
        // A read report is sent only for the active session.
        if(active) {
            Ack ackNode = MessageUtils.getReadReportNode(source, local_session_id, active);
            new NodeMessage<Ack>(ackNode, EventType.DIRECT).send();
        }
    }

    final public boolean isLocalBehind() {
        return localBehind;
    }

    private static List<MessageHistory> saveHistoriesFromNode(Message node) {
        List<MessageHistory> historyList = MessageHistory.getModulesFromNode(node);
        MessageHistory.setAudioPlayed(historyList, false);
        for (MessageHistory history : historyList) {
            history.save();
        }
        return historyList;
    }

    /**
     * Keys are compared as numbers so that "9" sorts before "10". msgid must parse as a long.
     */
    private static Comparator<Message> MESSAGE_ORDER = new Comparator<Message>() {
        @Override
        public int compare(Message u1, Message u2) {
            Long msgid1 = Long.parseLong(u1.msgid);
            Long msgid2 = Long.parseLong(u2.msgid);
            return msgid1.compareTo(msgid2);
        }
    };
}
