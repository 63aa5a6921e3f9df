package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;

/**
 * Keeps the chat session rows that flash chat shows in step with the session list.
 */
public class FlashChatSessionHelper {

    private static final FlashChatSessionHelper INSTANCE = new FlashChatSessionHelper();

    private FlashChatSessionHelper() {
    }

    public static FlashChatSessionHelper getInstance() {
        return INSTANCE;
    }

    /** Stores the session's changed state (e.g. cleared unread counts); one without a sid is not stored. */
    public void updateSession(Session session) {
        FlashSessionDB.saveSessionIfValid(session);
    }
}
