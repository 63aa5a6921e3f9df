/*
 * Click handler for one session row: it opens the screen matching the session's kind, then clears
 * that session's unread badge and saves the zero count.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class PublicAccountFragment$PublicAccountAdapter$1 implements View.OnClickListener {
    private PublicAccountFragment$PublicAccountAdapter adapter;
    private Session msession;
    private PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder holder;

    PublicAccountFragment$PublicAccountAdapter$1(PublicAccountFragment$PublicAccountAdapter adapter, Session msession, PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder holder) {
    	super();
        this.adapter = adapter;
        this.msession = msession;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Group system messages are checked first, so such a session opens the system-message
        // screen even when its contact type is public account.
        if(this.msession.lastMsgType == MessageType.GROUPSYSMSG) {
            TerminalIAcitvity.startFragment(this.adapter.mActivity, LBSGroupSysMsgContentFragment.class, null);
        }
        else if(this.msession.contactType == ContactType.PUBLIC_ACCOUNT) {
            // The session id is parsed as a long, so a non-numeric sid throws
            // NumberFormatException here, before the unread count is cleared.
            PublicAccountChatFragment.start2(this.adapter.mActivity, Long.parseLong(this.msession.sid), this.msession.name, this.msession.source, ChatAction.NORMAL_MESSAGE);
        }
        else {
            // Sessions of any other kind do nothing, and their unread count is left unchanged.
            return;
        }

        // Hiding the badge on the captured holder updates the row at once; save() then stores the
        // zeroed count so the next load keeps it.
        this.holder.unread.setVisibility(View.GONE);
        this.msession.unreadCount = Integer.valueOf(0);
        this.msession.save();
    }
}
