package com.meltavex.mobile.android.videochat.flashSession;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;

/**
 * Flash chat's view of the chat session table: saves and deletes sessions, counts down the flash
 * unread badge and answers whether a session wants notifications.
 */
public class FlashSessionDB {

    /** Saves the session unless it has no sid. */
    public static void saveSessionIfValid(Session session) {
        if (session != null && !TextUtils.isEmpty(session.sid)) {
            session.save();
        }
    }

    public static void deleteSession(Session session) {
        if (session != null && session.getId() != null) {
            session.delete();
        }
    }

    /** One flash message of that chat was watched: lowers the session's flash unread count. */
    public static void decrementFlashUnread(long chatId) {
        Session session = new Select().from(Session.class).where("sid = ?", String.valueOf(chatId)).executeSingle();
        if (session != null && session.flashUnreadCount != null && session.flashUnreadCount > 0) {
            session.flashUnreadCount = session.flashUnreadCount - 1;
            session.save();
        }
    }

    /**
     * Whether a new flash message of that chat (type 1 single, 2 group) may notify: true unless the
     * session turned notifications off.
     */
    public static boolean shouldNotify(int msgType, int chatId) {
        MessageSource source = msgType == 2 ? MessageSource.GROUP : MessageSource.SINGLE;
        Session session = Session.getSession(String.valueOf(chatId), source);
        return session == null || session.isSendNotification;
    }
}
