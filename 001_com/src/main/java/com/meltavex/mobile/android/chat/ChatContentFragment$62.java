/*
 * Saves a message history record and then sends the captured chat message model inside a database
 * request. All the work runs in dbOperation, which returns the model as the operation result; the
 * UI-side completion hook does nothing with it.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.mobile.android.chat.utils.GroupCardSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$62 extends DBInUiRequest {
    private ChatContentFragment chatFragment;
    private MessageHistory messageHistory;
    private Room room;
    private ChatMessageModel chatMessageModel = null;

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
    }

    ChatContentFragment$62(ChatContentFragment chatContentFragment, Object arg, MessageHistory messageHistory, Room room, ChatMessageModel chatMessageModel) {
        super(null);
        this.chatFragment = chatContentFragment;
        this.messageHistory = messageHistory;
        this.room = room;
        this.chatMessageModel = chatMessageModel;
    }

    @Override
    public Object dbOperation(Object arg) {
        // Saving comes first, so the history record is stored before any send starts.
        this.messageHistory.save();
        // Only a captured room whose roomId equals the one the fragment currently shows gets the
        // business-card send callback; any other room gets the group-card one.
        if (this.room.roomId.equals(this.chatFragment.room.roomId)) {
            ChatListAdapter adapter = this.chatFragment.chatAdapter;
            this.chatMessageModel.setMessagSendCallBack(new BusinessCardSendImpl(this.chatMessageModel));
        } else {
            this.chatMessageModel.setMessagSendCallBack(new GroupCardSendImpl(this.chatMessageModel));
        }
        // Both branches set a callback before this point, so the send always starts with one of
        // the two attached.
        this.chatMessageModel.sendNodeMessage();
        return this.chatMessageModel;
    }
}
