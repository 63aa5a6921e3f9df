package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import java.io.Serializable;

/**
 * One flash chat video message, as the server list, the push and the local table
 * (FlashChatDAO) carry it. Passed between screens as the "flash_chat_message" extra.
 */
public class FlashChatMessageItem implements Serializable {

    /** Message id (server "id", table msg_id). */
    public long sendTime;
    /** Id of the message before this one (server "lastMsgId", table last_msg_id). */
    public long msgId;
    /** Sender (server "userId", table from_user_id). */
    public int fromUid;
    public String fromName;
    /** Receiver: the other user, or the group (server "toId", table to_id). */
    public long groupId;
    public String groupName;
    /** 1 single chat, 2 group chat (server "imType", table msg_type). */
    public int msgType;
    /** 1 for a flash video message. */
    public int flashType;
    public String gifUrl;
    public String playUrl;
    /** Seconds; 0 while the sender is still recording. */
    public int duration;
    public long startTime;
    /** Joint id of the recording (server "jointId", table joint_id). */
    public long endTime;
    /** Already viewed (server "viewed", table is_viewed). */
    public boolean isDeleted;
    /** Sent by this user. */
    public boolean isSelf;
    /** Not yet shown in the list. */
    public boolean isNew;
    /** Carries a red packet (server "hasRedPacket"). */
    public boolean isRead;
    public boolean isGroup;
    public boolean isVoice;
}
