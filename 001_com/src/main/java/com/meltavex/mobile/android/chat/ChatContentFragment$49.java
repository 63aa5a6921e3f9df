/*
 * Database request that writes sessionContent into the session for the fragment's mUserId via
 * Session.updateSession; it has only a database step.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$49 extends SampleDBUIRequest
{
    private ChatContentFragment fragment;
    private String sessionContent;
    
    ChatContentFragment$49(final ChatContentFragment fragment, final String sessionContent) {
        this.fragment = fragment;
        this.sessionContent = sessionContent;
    }
    
    @Override
    public void dbOperation() {
        Session.updateSession(this.fragment.mUserId, this.sessionContent);
    }
}
