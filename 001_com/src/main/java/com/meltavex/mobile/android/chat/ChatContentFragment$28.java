package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 进入聊天页：把本会话的未读数清零并保存
 */
class ChatContentFragment$28 extends DBRequest {
    private ChatContentFragment fragment;

    ChatContentFragment$28(ChatContentFragment chatContentFragment, Object arg) {
        super(arg);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object arg) {
        String sid = Long.toString(this.fragment.mUserId);
        Session session = (Session) new Select().from(Session.class).where("sid = ?", sid).executeSingle();
        if (session != null && session.unreadCount != null && session.unreadCount != 0) {
            session.unreadCount = 0;
            session.save();
        }
        return session;
    }

    @Override
    public void onDbOperationFinish(Object arg, Object session) {
        Methods.logInfo("ChatContentFragment", "unread cleared: " + this.fragment.mUserId);
    }
}
