package com.meltavex.mobile.android.network.talk.actions.action;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

import java.util.ArrayList;

/**
 * The server's status notification (a presence of type "sn"): how many messages of a session are
 * unread. The count is stored on the contact or group; the subclass shows or clears the
 * notification.
 */
public abstract class BaseStatusNotification extends Action<XMPPNode> {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public BaseStatusNotification(Class<? extends XMPPNode> clz) {
        super((Class) clz);
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return node instanceof Presence && "sn".equals(((Presence) node).type);
    }

    /** shows the notification of the session's unread messages */
    public abstract void notifyStatus(MessageSource source, String uid, String username,
            int unreadCount, boolean remind);

    /** removes the notification of that id */
    public abstract void clearNotification(Integer srcID);

    /** the groups the notifications were about */
    protected abstract void onUserIds(ArrayList<Long> userIds);

    /** true while that session is open in the foreground */
    protected abstract boolean isMuted(long userID);

    /**
     * All unread messages: single chats and groups.
     */
    public int getUnreadCount() {
        return (int) (BaseTalkDao.queryLong("select SUM(unread_count) from contact", null)
                + BaseTalkDao.queryLong("select SUM(unread_count) from room", null));
    }

    /**
     * Stores the unread count (chat_type "muc" is a group, else a single chat; from is the
     * session), then notifies unless the session is open, or clears when nothing is unread.
     */
    public void handleNotification(Presence stanza) {
        String uid = stanza.getFromId();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(stanza.count)) {
            return;
        }
        int count = Integer.parseInt(stanza.count);
        boolean group = stanza.chatType != null && stanza.chatType.startsWith("muc");
        MessageSource source = group ? MessageSource.GROUP : MessageSource.SINGLE;
        if (group) {
            new Update(Room.class).set("unread_count = ?", count).where("room_id = ?", uid).execute();
            ArrayList<Long> ids = new ArrayList<Long>();
            ids.add(Long.parseLong(uid));
            onUserIds(ids);
        } else {
            new Update(Contact.class).set("unread_count = ?", count).where("userid = ?", uid).execute();
        }
        BaseTalkDao.setSnFlag(source, uid, true);
        if (count <= 0) {
            clearNotification(Integer.valueOf((int) Long.parseLong(uid)));
        } else if (!isMuted(Long.parseLong(uid)) && !TalkManager.INSTANCE.isLogout()) {
            notifyStatus(source, uid, stanza.fname, count, true);
        }
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handleNotification((Presence) node);
    }
}
