/*
 * DB request that saves a card message and then sends it. dbOperation saves the history record and
 * picks the send callback by comparing the session id with the current room id. It then calls
 * sendNodeMessage on the model, while onDbOperationFinishInUI does nothing.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.mobile.android.chat.utils.GroupCardSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$61 extends DBInUiRequest {
    private ChatContentFragment chatFragment;
    private MessageHistory history;
    private Session session;
    private ChatMessageModel model;

    ChatContentFragment$61(ChatContentFragment chatFragment, Object paramObject,
                           MessageHistory history, Session session, ChatMessageModel model) {
        super(null);
        this.chatFragment = chatFragment;
        this.history = history;
        this.session = session;
        this.model = model;
    }

    @Override
    public Object dbOperation(Object arg) {
        return sendCardMessage();
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        doNothing();
    }

    /**
     * 保存消息并发送名片
     */
    private ChatMessageModel sendCardMessage() {
        // Saving comes first, so the record is stored before the send starts.
        history.save();

        // A session matching the open room gets BusinessCardSendImpl, and any other session gets
        // GroupCardSendImpl; the callback is attached before sendNodeMessage runs.
        if (session.sid.equals(chatFragment.room.roomId)) {
            model.setMessagSendCallBack(new BusinessCardSendImpl(model));
        } else {
            model.setMessagSendCallBack(new GroupCardSendImpl(model));
        }

        model.sendNodeMessage();
        return model;
    }

    private final static void doNothing() {
    }
}
