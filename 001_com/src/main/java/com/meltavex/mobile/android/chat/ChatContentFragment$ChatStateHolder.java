package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

/**
 * Mutable holder for a session id, a message source and the hasMore flag. It does no checking.
 */
public class ChatContentFragment$ChatStateHolder {
    public long sessionId;
    public MessageSource source;
    public boolean hasMore;
    /** false once another screen (e.g. a public account's settings) has taken over the chat */
    public boolean isActive = true;

    public ChatContentFragment$ChatStateHolder(long sessionId, MessageSource source, boolean hasMore) {
        this.sessionId = sessionId;
        this.source = source;
        this.hasMore = hasMore;
    }
}
