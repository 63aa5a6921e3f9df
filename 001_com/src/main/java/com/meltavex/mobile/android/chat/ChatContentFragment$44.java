/*
 * Database request that stores and sends a point-of-interest message built elsewhere. dbOperation
 * saves the MessageHistory, installs a PoiSendImpl as the model's send callback, calls
 * sendNodeMessage and returns the model. Nothing happens in the UI completion hook.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.PoiSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$44 extends DBInUiRequest
{
    private ChatMessageModel model;
    private MessageHistory history;
    private ChatContentFragment fragment;
    
    /**
     * Only the fragment, history and model are kept; the base request is always given null.
     */
    ChatContentFragment$44(final ChatContentFragment fragment, final Object o, final MessageHistory history, final ChatMessageModel model) {
        super(null);
        this.fragment = fragment;
        this.history = history;
        this.model = model;
    }
    
    private ChatMessageModel saveAndSend() {
        this.history.save();
        final ChatListAdapter adapter = this.fragment.chatAdapter;
        this.model.setMessagSendCallBack(new PoiSendImpl(this.model));
        this.model.sendNodeMessage();
        return this.model;
    }
    
    private static void finishInUi() {
    }
    
    @Override
    public Object dbOperation(final Object o) {
        // Saving comes first, so the record is persisted before the send begins.
        this.history.save();
        final ChatListAdapter adapter = this.fragment.chatAdapter;
        // The callback has to be attached before sendNodeMessage, or this send's outcome would not
        // reach PoiSendImpl.
        this.model.setMessagSendCallBack(new PoiSendImpl(this.model));
        this.model.sendNodeMessage();
        return this.model;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
    }
}
