/*
 * History query descriptor for the current chat. The message key is Long.MAX_VALUE as text, the
 * session id is the fragment's mUserId, the source is its messageSource, and isValid returns
 * false.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class ChatContentFragment$47 implements IObtainHistory
{
    private ChatContentFragment fragment;
    
    ChatContentFragment$47(final ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public String getMsgkey() {
        // Long.MAX_VALUE becomes "9223372036854775807", which is at least as large as any
        // long-valued key.
        return String.valueOf(Long.MAX_VALUE);
    }
    
    @Override
    public String getSessionId() {
        return String.valueOf(this.fragment.mUserId);
    }
    
    @Override
    public MessageSource getSource() {
        return this.fragment.messageSource;
    }
    
    @Override
    public boolean isValid() {
        return false;
    }
}
