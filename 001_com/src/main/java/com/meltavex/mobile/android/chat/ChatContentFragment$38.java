/*
 * Loads the state a chat screen needs on a database thread, then applies it on the UI thread.
 * dbOperation fills the fragment's room or contact according to messageSource, its own contact,
 * the discussion-group member list and the last stored messages, and saves a pending LBS activity
 * message. onDbOperationFinishInUI then uses those fields: it may request group info, decides from
 * the unread count whether to send an obtain-messages IQ, starts a HandleRRThread, refreshes the
 * views, loads messages into the adapter, rebinds pending video uploads and acts on chatAction.
 * The UI step relies on fields set by dbOperation, so the two must run in that order.
 */
package com.meltavex.mobile.android.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.content.Context;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.chat.utils.VideoSendImpl;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;

import java.util.Map;

class ChatContentFragment$38 extends SampleDBUIRequest {
    final ChatContentFragment fragment;

    ChatContentFragment$38(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    public void dbOperation() {
        if (this.fragment.messageSource == MessageSource.GROUP) {
            new StringBuilder("userid ").append(this.fragment.mUserId).append("  user name").append(this.fragment.mUserName);
            this.fragment.room = Room.getRoom(String.valueOf(this.fragment.mUserId), this.fragment.mUserName);
        } else if (this.fragment.messageSource == MessageSource.SINGLE) {
            this.fragment.contact = Contact.getContact(String.valueOf(this.fragment.mUserId), this.fragment.mUserName, "");
            // A contact whose userName equals its userId triggers sendUnknownUserBroadcase for
            // that id.
            if (this.fragment.contact.userId.equals(this.fragment.contact.userName)) {
                TalkManager.sendUnknownUserBroadcase(this.fragment.contact.userId);
            }
        }
        this.fragment.selfContact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        // hasSentImage is static, so once markImageSent(true) runs, this broadcast for the own
        // user id is skipped by every later instance while the flag stays set.
        if (!ChatContentFragment.hasSentImage) {
            TalkManager.sendUnknownUserBroadcase(String.valueOf(Variables.user_id));
            ChatContentFragment.markImageSent(true);
        }
        // The member list is rebuilt only for discussion-group rooms; for other rooms or a null
        // room contactList keeps its earlier contents.
        if (!(this.fragment.room == null || this.fragment.room.roomType != RoomType.DISCUESSION_GROUP)) {
            this.fragment.contactList.clear();
            this.fragment.contactList.addAll(GroupDao.getContactFromRoom(this.fragment.room));
        }
        this.fragment.lastMessages = this.fragment.loadLastMessages();
        new StringBuilder("lastMessages size ").append(this.fragment.lastMessages.size());
        // Saved here on the database thread so the message has a stored record before the UI step
        // wraps and sends it.
        if (this.fragment.chatAction == ChatAction.LBS_ACTIVITY_MESSAGE && this.fragment.actionMessage != null) {
            this.fragment.actionMessage.save();
        }
    }

    public void onDbOperationFinishInUI() {
        // The head URL comes from the contact loaded in dbOperation and is skipped once
        // headUrlFixed is set.
        if (this.fragment.messageSource == MessageSource.SINGLE && ChatContentFragment.getFlashChatDraggingView(this.fragment) != null && !this.fragment.headUrlFixed) {
            ChatContentFragment.getFlashChatDraggingView(this.fragment).setHeadUrl(this.fragment.contact.headUrl);
        }
        if (this.fragment.messageSource == MessageSource.GROUP && this.fragment.room.isTooManyUnreadcount() && this.fragment.room.isSendNotification) {
            ChatContentFragment$NoticeLayoutMode.INSTANCE.init(this.fragment.rootLayout)
                .title(2131755509, new Object[0])
                .titleOnClickListener(this.fragment.noticeClickListener).isLeftIconShow(true).leftIcon(2131234502).show(this.fragment.rootLayout);
        }
        // Only fresh-man group rooms with a non-empty groupId fetch group info; the id is parsed
        // as a long, so "12345" becomes 12345 and a non-numeric id throws NumberFormatException.
        if (!(this.fragment.room == null || this.fragment.room.roomType != RoomType.FRESH_MAN_GROUP || TextUtils.isEmpty(this.fragment.room.groupId))) {
            SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
            INetRequest[] iNetRequestArr = new INetRequest[]{ServiceProvider.getGroupInfo(new ChatContentFragment$38$1(this, sharedPreferences), Long.valueOf(this.fragment.room.groupId).longValue(), 0, 0, true)};
            ServiceProvider.m_batchRun(iNetRequestArr);
        }
        // hasUnread records whether unread messages exist. maxMsgId is the highest known message
        // id, and it stays 0 when room is null.
        boolean hasUnread = false;
        long maxMsgId = 0;
        if (this.fragment.messageSource == MessageSource.GROUP) {
            if (!(this.fragment.room == null || this.fragment.room.unreadCount.intValue() == 0)) {
                hasUnread = true;
            }
            if (this.fragment.room != null) {
                maxMsgId = this.fragment.room.maxMsgId.longValue();
            }
        } else if (this.fragment.messageSource == MessageSource.SINGLE) {
            if (this.fragment.contact.unreadCount.intValue() != 0) {
                hasUnread = true;
            }
            maxMsgId = this.fragment.contact.maxMsgId.longValue();
        }
        // The obtain IQ is sent only when nothing is unread. Otherwise HandleRRThread is started
        // with hasUnread set to true.
        if (!hasUnread) {
            // The IQ carries the source, the peer id and maxMsgId, and its replies go to
            // ChatContentFragment$38$2, which passes false for updateUnread.
            new ChatContentFragment$38$3(this, ObtainMessage.buildObtainIq(this.fragment.messageSource, this.fragment.mUserId, maxMsgId), new ChatContentFragment$38$2(this, this.fragment.mUserId, this.fragment.messageSource, false)).send();
        }
        new ChatContentFragment$HandleRRThread(this.fragment, hasUnread, false).start();
        this.fragment.refreshViews();
        // A null or empty result leaves the adapter's current messages untouched; otherwise they
        // are replaced by the loaded ones and the list is moved to its end.
        if (!(this.fragment.lastMessages == null || this.fragment.lastMessages.isEmpty())) {
            this.fragment.chatAdapter.messages.clear();
            this.fragment.chatAdapter.prependMessages(this.fragment.lastMessages);
            this.fragment.chatListView.setSelection(this.fragment.chatListView.getBottom());
        }
        // Re-attach pending video uploads to the freshly loaded message models
        for (Map.Entry entry : ChatContentFragment.videoUploadMap.entrySet()) {
            for (ChatMessageModel chatMessageModel : this.fragment.chatAdapter.messages) {
                // Matching is by localId, and both the callback and the message model in the
                // upload entry are replaced, so the upload response reports to the model now shown
                // in the adapter.
                if (chatMessageModel.getMessageHistory().localId.equals(((VideoUploadResponse) entry.getValue()).chatMessage.getMessageHistory().localId)) {
                    VideoSendImpl videoSendImpl = new VideoSendImpl(chatMessageModel, this.fragment.chatAdapter);
                    chatMessageModel.setMessagSendCallBack(videoSendImpl);
                    ((VideoUploadResponse) entry.getValue()).callback = videoSendImpl;
                    ((VideoUploadResponse) entry.getValue()).chatMessage = chatMessageModel;
                }
            }
        }
        // The three chatAction checks are independent, but chatAction can equal only one of them,
        // so at most one runs.
        if (this.fragment.chatAction == ChatAction.FORWARD_MESSAGE) {
            ChatContentFragment.callShowNoticeDialog(this.fragment);
        }
        if (this.fragment.chatAction == ChatAction.WHISPER_TO_TALK) {
            ChatContentFragment.callForwardFeedToTalk(this.fragment, this.fragment.mUserId, this.fragment.actionMessage, this.fragment.whisperData);
        }
        if (this.fragment.chatAction == ChatAction.LBS_ACTIVITY_MESSAGE && this.fragment.actionMessage != null) {
            // Uses the message saved in dbOperation, sends it with a TextSendImpl callback, then
            // appends it to the list and scrolls to the end.
            ChatMessageModel chatMsgModelFromDB = new ChatMessageModel(this.fragment.actionMessage);
            chatMsgModelFromDB.setMessagSendCallBack(new TextSendImpl(chatMsgModelFromDB));
            chatMsgModelFromDB.sendNodeMessage();
            this.fragment.chatAdapter.addMessageToListView(chatMsgModelFromDB, true);
            this.fragment.chatListView.setSelection(this.fragment.chatListView.getBottom());
        }
    }
}
