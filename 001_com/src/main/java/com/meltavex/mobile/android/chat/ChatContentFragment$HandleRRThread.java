package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.talk.StatusNotificationAction;

class ChatContentFragment$HandleRRThread extends Thread {
    private ChatContentFragment fragment;
    private boolean notifyServer = true;
    private boolean forceSync = true;

    public ChatContentFragment$HandleRRThread(ChatContentFragment chatContentFragment, boolean notifyServer) {
        this(chatContentFragment, false, true);
    }

    public ChatContentFragment$HandleRRThread(ChatContentFragment chatContentFragment, boolean notifyServer, boolean forceSync) {
        this.fragment = chatContentFragment;
        this.notifyServer = notifyServer;
        this.forceSync = forceSync;
    }

    @Override
    public void run() {
        String userId;
        // Priority 10 is THREAD_PRIORITY_BACKGROUND.
        android.os.Process.setThreadPriority(10);
        StatusNotificationAction.clearChatNotification((int) this.fragment.mUserId);
        // Only a SINGLE session or a GROUP room with a positive unread count is reset and saved.
        // Any other case returns before a read report is sent.
        if (this.fragment.messageSource == MessageSource.SINGLE && this.fragment.session != null && this.fragment.session.unreadCount.intValue() > 0) {
            this.fragment.session.unreadCount = 0;
            this.fragment.session.save();
            userId = this.fragment.session.userId;
        } else if (this.fragment.messageSource != MessageSource.GROUP || this.fragment.room == null || this.fragment.room.unreadCount.intValue() <= 0) {
            return;
        } else {
            this.fragment.room.unreadCount = 0;
            this.fragment.room.save();
            userId = this.fragment.room.roomId;
        }
        // The read report goes out only when notifyServer is true; forceSync is passed on
        // unchanged.
        if (this.notifyServer) {
            L.log("ChatType:%s, UserId:%d", this.fragment.messageSource.name(), Long.valueOf(this.fragment.mUserId));
            ChatMessageModel.sendReadReport(this.fragment.messageSource, userId, this.forceSync);
        }
    }
}
