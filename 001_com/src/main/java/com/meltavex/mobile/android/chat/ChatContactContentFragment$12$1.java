/*
 * Runs on the fragment's handler after the server confirms a new room, and turns that room into
 * the next screen. A forward opens the group chat with the pending message. actionType 11 opens a
 * flash chat on the room's session, and any other case opens a normal group chat. The picks are
 * then cleared, the adapters refreshed, a close broadcast sent and the activity finished.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.videochat.FlashChatUtil;

import java.util.List;

class ChatContactContentFragment$12$1 implements Runnable {

    private Room room;

    private ChatContactContentFragment$12 action;

    ChatContactContentFragment$12$1(ChatContactContentFragment$12 chatContactContentFragment$12, Room room) {
        this.action = chatContactContentFragment$12;
        this.room = room;
    }

    @Override
    public void run() {
        Methods.logInfo(null, "dev", "onProcessNode create room");
        this.action.fragment.dismissProgressBar();
        Methods.logInfo(null, "dev", "create room return name " + this.room.roomName);
        // Forwarding without a message falls through to the normal chat at the end.
        if (this.action.fragment.actionType == 4 && this.action.fragment.messageHistory != null) {
            ChatContentFragment.startChat(this.action.fragment.getActivity(), Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, this.action.fragment.messageHistory);
        } else if (this.action.fragment.actionType == 11) {
            // Looks up the local session whose sid equals the new room id; an existing one is
            // reused as stored.
            Session session = (Session) new Select().from(Session.class).where("sid = ?", new Object[]{this.room.roomId}).executeSingle();
            if (session == null) {
                session = new Session();
                session.sid = this.room.roomId;
                session.source = MessageSource.GROUP;
                session.roomType = RoomType.DISCUESSION_GROUP;
                session.name = this.room.roomName;
                // Head URLs come from the picked contacts, and their count is also stored as the
                // room's member count.
                session.headUrls.clear();
                List<String> headUrls = FlashChatUtil.getHeadUrls(this.action.fragment.selectedContacts);
                session.roomPeopleNum = headUrls.size();
                // With no head URLs it returns early: no flash chat opens, the picks stay selected
                // and the activity stays open.
                if (headUrls.size() <= 0) {
                    return;
                }
                session.headUrls.addAll(headUrls);
                session.chatType = 112;
            }
            FlashChatUtil.openFlashChat(this.action.fragment.getActivity(), session);
        } else {
            ChatContentFragment.startChat(this.action.fragment.getActivity(), Long.parseLong(this.room.roomId), this.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
        }
        // Cleared only after the chat starts, because the forward and flash-chat paths read
        // messageHistory and selectedContacts first.
        this.action.fragment.selectedContacts.clear();
        this.action.fragment.selectedIds.clear();
        this.action.fragment.notifyAdaptersChanged();
        this.action.fragment.getActivity().sendBroadcast(new Intent("setting_finish_self_action"));
        this.action.fragment.getActivity().finish();
    }
}
