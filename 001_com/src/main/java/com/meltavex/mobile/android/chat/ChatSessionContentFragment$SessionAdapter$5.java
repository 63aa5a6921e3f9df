/*
 * Decides where a tap on a session row leads. When the fragment is not in live mode, it opens one
 * of three screens. Group system messages go to the LBS group system message screen. Public
 * accounts go to the public account chat. Every other session goes to the regular chat. In live
 * mode, every session opens in a LiveChatContentDialog over the current activity instead. The
 * adapter, session and display name are captured when the listener is built, so the listener acts
 * on the row as it was at bind time.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class ChatSessionContentFragment$SessionAdapter$5 implements View.OnClickListener {
    private  ChatSessionContentFragment$SessionAdapter adapter;
    private Session session;
    private String name;
    ChatSessionContentFragment$SessionAdapter$5(
            ChatSessionContentFragment$SessionAdapter sessionAdapter,Session session,String name) {
        this.adapter = sessionAdapter;
        this.session = session;
        this.name = name;
    }
    @Override
    public void onClick(View v) {
        // fromLive picks the whole strategy: full-screen navigation when false, an in-place dialog
        // when true.
        if (!adapter.fragment.fromLive) {
            // This check runs before the contact-type check, so a group system message session
            // never reaches the public account or chat branches, whatever its contactType is.
            if (session.lastMsgType == MessageType.GROUPSYSMSG){
                TerminalIAcitvity.startFragment(adapter.fragment.activity, LBSGroupSysMsgContentFragment.class,null);
                return;
            }
            if (session.contactType == ContactType.PUBLIC_ACCOUNT) {
                // Long.parseLong throws NumberFormatException if sid is null or not numeric, and
                // that exception would escape the click handler.
                PublicAccountChatFragment.start2(
                        adapter.fragment.activity,
                        Long.parseLong(session.sid),
                        name,
                        session.source,
                        ChatAction.NORMAL_MESSAGE);
                return;
            }
            // For example, a session whose roomType is FRESH_MAN_GROUP opens with GROUP_CHAT,
            // while a discussion group or a single chat opens with NORMAL_MESSAGE.
            ChatAction action = session.roomType == RoomType.FRESH_MAN_GROUP
                    ? ChatAction.GROUP_CHAT
                    : ChatAction.NORMAL_MESSAGE;
            ChatContentFragment.show(adapter.fragment.activity,
                    Long.parseLong(session.sid),
                    name,
                    session.source,
                    action);
        } else {
            new LiveChatContentDialog(adapter.fragment.activity, session).show();
        }
    }
}
