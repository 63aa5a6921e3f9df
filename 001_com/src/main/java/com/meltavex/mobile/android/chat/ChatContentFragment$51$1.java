/*
 * Second step of sending a secret gift. dbOperation casts its argument to ChatMessageModel, saves
 * its history, attaches a SecretGiftSendImpl callback, sends messageModel with sendNodeMessage and
 * returns the cast model. onDbOperationFinishInUI adds that returned model to the chat list. The
 * constructor hands one model to the base request and keeps the other as messageModel.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.SecretGiftSendImpl;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$51$1 extends DBInUiRequest
{
    /**
     * Outer request; only its chatFragment field is read here.
     */
    private ChatContentFragment$51 createRequest;
    private ChatMessageModel messageModel;
    
    ChatContentFragment$51$1(final ChatContentFragment$51 createRequest, final ChatMessageModel chatMessageModel, final ChatMessageModel messageModel) {
        super(chatMessageModel);
        this.createRequest = createRequest;
        this.messageModel = messageModel;
    }
    
    private ChatMessageModel saveAndSend(final ChatMessageModel chatMessageModel) {
        chatMessageModel.getMessageHistory().save();
        final ChatListAdapter adapter = this.createRequest.chatFragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new SecretGiftSendImpl(chatMessageModel));
        this.messageModel.sendNodeMessage();
        return chatMessageModel;
    }
    
    private void addToList(final ChatMessageModel chatMessageModel) {
        this.createRequest.chatFragment.chatAdapter.addMessageToListView(chatMessageModel, true);
    }
    
    @Override
    public Object dbOperation(final Object o) {
        final ChatMessageModel chatMessageModel = (ChatMessageModel)o;
        chatMessageModel.getMessageHistory().save();
        final ChatListAdapter adapter = this.createRequest.chatFragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new SecretGiftSendImpl(chatMessageModel));
        // Sending goes through messageModel, the constructor's third argument, not through the
        // cast argument that got the callback.
        this.messageModel.sendNodeMessage();
        return chatMessageModel;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        // o2 is the model dbOperation returned; it is listed only after it has been saved and
        // sent.
        this.createRequest.chatFragment.chatAdapter.addMessageToListView((ChatMessageModel)o2, true);
    }
}
