/*
 * ORM entity for group system messages, one row per unique msg_id. The two factory methods load
 * the row for a msg_id or create one, overwrite every field, mark it unread and return it without
 * saving. Saving it runs onAfterSave, which passes the message to Session.updateSession. The
 * cleanup methods first delete Session rows whose last_msg_type is GROUPSYSMSG, then delete
 * message rows, then broadcast "update_chat_session_list" so the session list can refresh.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

@Table("group_sys_msg")
public class GroupSysMsg extends Model {

    @Column(value = "msg_id", unique = true, notNull = true)
    public String msgId;
    @Column(value = "from_id")
    public String fromId;
    @Column(value = "to_id")
    public String toId;
    @Column(value = "chat_type")
    public String chatType;
    @Column(value = "fname")
    public String fname;
    @Column(value = "text")
    public String text;
    @Column(value = "time")
    public Long time;
    @Column(value = "unread")
    public boolean unread = true;

    /**
     * 从消息中心拿推送
     */
    public static GroupSysMsg getModelFromNewsCenter(String fromId,String toId,String chatType,String msgId,String fname,String text,String time) {

        // Reloading by msg_id means a repeated push refreshes the stored record rather than
        // building a second object for the same unique id.
        GroupSysMsg sysMsg = load(GroupSysMsg.class, "msg_id=?", msgId);
        if (sysMsg == null) {
            sysMsg = new GroupSysMsg();
        }
        sysMsg.fromId = fromId;
        sysMsg.toId = toId;
        sysMsg.chatType = chatType;
        sysMsg.msgId = msgId;
        sysMsg.fname = fname;
        sysMsg.text = text;
        // Long.parseLong throws NumberFormatException for a null or non-numeric time, and nothing
        // has been saved at that point.
        sysMsg.time = Long.parseLong(time);
        // Set to unread even when the stored copy had been read, so a repeated push counts as new
        // again.
        sysMsg.unread = true;

        return sysMsg;
    }

    /**
     * Same merge as getModelFromNewsCenter, with every field taken from the Presence node.
     */
    public static GroupSysMsg getModelFromPresence(Presence presence) {

        GroupSysMsg sysMsg = load(GroupSysMsg.class, "msg_id=?", presence.msgId);
        if (sysMsg == null) {
            sysMsg = new GroupSysMsg();
        }
        sysMsg.fromId = presence.from;
        sysMsg.toId = presence.to;
        sysMsg.chatType = presence.chatType;
        sysMsg.msgId = presence.msgId;
        sysMsg.fname = presence.fname;
        sysMsg.text = presence.text;
        // presence.time must be a decimal number string, or NumberFormatException is thrown.
        sysMsg.time = Long.parseLong(presence.time);
        sysMsg.unread = true;

        return sysMsg;
    }

    /**
     * 清空数据库存储的所有系统消息
     */
    public static void cleanAll() {
        // 删除Session中的条目
        new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
        // No where clause, so every group system message row is deleted.
        new Delete().from(GroupSysMsg.class).execute();
        //广播更新session Activit转台
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
    }

    /**
     * 清空数据库中必所有已读信息
     */
    public static void clearAllReadMsg() {
        // 删除Session中的条目
        new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
        // Deletes only rows whose unread column stores false as 0; the GROUPSYSMSG session rows
        // are removed whether or not unread messages remain.
        new Delete().from(GroupSysMsg.class).where("unread = 0").execute();
        //广播更新session Activit转台
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
    }

    /**
     * 设置所有的群消息状态为已读
     */
    public static void setAllGroupSysMsgHasRead() {
        // Marks every row as read, then has Session refresh its unread count for these messages.
        new Update(GroupSysMsg.class).set("unread = ?", false).execute();
        Session.updateUnreadLBSGroupSysMsgCount();
    }

    /**
     * 存储完成以后更新会话
     *
     * @param success
     */
    @Override
    public void onAfterSave(boolean success) {
        super.onAfterSave(success);
        // Runs after every save attempt, including failed ones, so the session entry follows the
        // latest message.
        Session.updateSession(this);
    }

}
