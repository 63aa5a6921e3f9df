/*
 * ORM entity for LBS group system messages, one row per unique msg_id.
 * insertOrUpdateLBSGroupSysMsg merges new data into a stored row: null or empty arguments keep the
 * stored values, groupMsgType is always overwritten, and only new rows are reset to unhandled. The
 * row is saved before it is returned. One setSysMsgHandled overload passes its lookup and save to
 * DBEvent.sendDbRequest; the other runs them on the calling thread and also records an acceptance
 * value. The clear methods delete either every row or only the handled ones.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

import java.util.List;

/**
 * 存储LBS群的系统消息
 */
@Table("lbsgroup_sys_msg")
public class LBSGroupSystemMessageDao extends Model {

    // 消息id
    @Column(value = "msg_id", unique = true, notNull = true)
    public Long msgID;
    // 相关LBS群的id
    @Column(value = "group_id")
    public Long groupId;
    // 相关群的头像
    @Column(value = "head_url")
    public String headUrl;
    // 相关用户的id
    @Column(value = "user_id")
    public Long userId;
    // 相关用户的name
    @Column(value = "user_name")
    public String userName;
    // 消息的类型
    @Column(value = "group_msg_type")
    public int groupMsgType = -1;
    // 描述的类型
    @Column(value = "group_msg_description")
    public String groupMsgDescription;

    /**
     * Stored as the text it was given, with no parsing.
     */
    @Column("msg_time")
    public String msgTime;

    /**
     * Stays -1 until the two-argument setSysMsgHandled writes a non-negative acceptedType.
     */
    @Column("is_accepted")
    public int isAccepted = -1;

    // 判断该系统消息是否已处理
    @Column("has_handled")
    public boolean hasHandled = false;

    public static void clearAll() {
        // No where clause: every row is deleted, handled or not.
        new Delete().from(LBSGroupSystemMessageDao.class).execute();
    }

    // 清空所有已处理过的系统消息
    public static void clearAllHandledMsg() {
        // The boolean column stores true as 1, so only handled messages are removed.
        new Delete().from(LBSGroupSystemMessageDao.class).where(
                "has_handled = 1").execute();
    }

    public static List<LBSGroupSystemMessageDao> getAllLBSGroupSysMsgFromDB() {
        // Returns every row with no ordering or filter.
        return new Select().from(LBSGroupSystemMessageDao.class)
                .execute();
    }

    /**
     * 向DB添加或更新一条lbs群系统消息
     */
    public static LBSGroupSystemMessageDao insertOrUpdateLBSGroupSysMsg(Long msgID, Long groupId, String headUrl, Long userId, String userName, int groupMsgType, String groupMsgDescription, String msgTime) {
        // The lookup decides between update and insert; msgID is only assigned on the insert path.
        LBSGroupSystemMessageDao lbsGroupSysMsg = load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
        boolean isSelfNil = false;
        // 判断DB是否已经存在该条消息
        if (lbsGroupSysMsg == null) {
            isSelfNil = true;
            lbsGroupSysMsg = new LBSGroupSystemMessageDao();
            lbsGroupSysMsg.msgID = msgID;
        }
        // Null or empty arguments keep the stored value: a stored userName "A" survives a call
        // with "".
        if (groupId != null) {
            lbsGroupSysMsg.groupId = groupId;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            lbsGroupSysMsg.headUrl = headUrl;
        }
        if (userId != null) {
            lbsGroupSysMsg.userId = userId;
        }
        if (!TextUtils.isEmpty(userName)) {
            lbsGroupSysMsg.userName = userName;
        }
        // Rows already in the table keep hasHandled, so a message that is delivered again is not
        // shown as pending again.
        if (isSelfNil) {
            // 新消息未处理
            lbsGroupSysMsg.hasHandled = false;
        }
        // Always overwritten, even with -1, unlike the guarded fields around it.
        lbsGroupSysMsg.groupMsgType = groupMsgType;
        if (!TextUtils.isEmpty(groupMsgDescription)) {
            lbsGroupSysMsg.groupMsgDescription = groupMsgDescription;
        }
        if (!TextUtils.isEmpty(msgTime)) {
            lbsGroupSysMsg.msgTime = msgTime;
        }
        // Saved before it is returned, so callers get the merged object that was written.
        lbsGroupSysMsg.save();
        return lbsGroupSysMsg;
    }

    /**
     * msgID is final so that the anonymous request can capture it; a null id is ignored without
     * logging.
     */
    public static void setSysMsgHandled(final Long msgID) {
        if (msgID != null) {
            // Lookup and save run inside runOperation, at whatever point DBEvent.sendDbRequest
            // runs the request, not necessarily before this method returns.
            DBEvent.sendDbRequest(new NoArgDBRequest() {
                @Override
                public void runOperation() {
                    LBSGroupSystemMessageDao self = load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
                    if (self != null) {
                        self.hasHandled = true;
                        self.save();
                    } else {
                        // A missing row is only logged; no row is created.
                        Log.e("MARK", "设置系统消息为已处理失败，" + " self == null, msg_id = " + msgID);
                    }
                }
            });
        }
    }

    /**
     * Runs on the calling thread; a negative acceptedType is ignored without logging, so -1 can
     * never be written back through this method.
     */
    public static void setSysMsgHandled(Long msgID, int acceptedType) {
        if (msgID != null && acceptedType >= 0) {
            LBSGroupSystemMessageDao self = load(LBSGroupSystemMessageDao.class, "msg_id = ?", msgID);
            if (self != null) {
                self.hasHandled = true;
                // Records the acceptance value together with the handled flag in a single save.
                self.isAccepted = acceptedType;
                self.save();
            } else {
                Log.e("MARK", "设置系统消息为已处理失败，" + " self == null, msg_id = " + msgID + ", acceptedType = " + acceptedType);
            }
        }
    }

    /**
     * Adds nothing to the base save hook; unlike GroupSysMsg, no session is updated here.
     */
    @Override
    public void onAfterSave(boolean success) {
        super.onAfterSave(success);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
