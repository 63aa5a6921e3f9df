/*
 * First step of sending a secret image. dbOperation creates a SECRET_IMAGE MessageHistory when the
 * fragment's source is SINGLE; for GROUP it shows a fixed toast and yields null.
 * onDbOperationFinishInUI sets playTime, stores the image path in data2 and CANREAD in data3, and
 * wraps the history in a ChatMessageModel. It then queues ChatContentFragment$50$1 to save, upload
 * and list that model. A null history ends the flow.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$50 extends DBInUiRequest
{
    /**
     * Package-visible so ChatContentFragment$50$1 can read the fragment, path and playTime.
     */
    final ChatContentFragment fragment;
    final String val$path;
    final int playTime;
    
    ChatContentFragment$50(final ChatContentFragment fragment, final Object o, final int playTime, final String path) {
        super(null);
        this.fragment = fragment;
        this.playTime = playTime;
        this.val$path = path;
    }
    
    /**
     * Same branching as dbOperation.
     */
    private MessageHistory createHistory() {
        MessageHistory messageHistory = null;
        switch (this.fragment.messageSource) {
            case SINGLE: {
                messageHistory = this.fragment.createMessageHistory(this.fragment.mUserId, "", MessageType.SECRET_IMAGE, 0, this.fragment.messageSource);
                break;
            }
            case GROUP: {
                messageHistory = null;
                Methods.showToast("\u7fa4\u804a\u6682\u65f6\u4e0d\u652f\u6301\u53d1\u79c1\u5bc6\u56fe\u7247", false);
                break;
            }
        }
        return messageHistory;
    }
    
    /**
     * Same steps as onDbOperationFinishInUI, taking the history directly.
     */
    private void saveAndSend(final MessageHistory messageHistory) {
        if (messageHistory == null) {
            return;
        }
        messageHistory.playTime = this.playTime;
        messageHistory.data2 = this.val$path;
        messageHistory.data3 = "CANREAD";
        final ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        DBEvent.sendDbRequest(new ChatContentFragment$50$1(this, chatMessageModel, chatMessageModel));
    }
    
    @Override
    public Object dbOperation(final Object o) {
        MessageHistory messageHistory = null;
        // A source that matches neither case leaves messageHistory null, with no toast.
        switch (this.fragment.messageSource) {
            case SINGLE: {
                messageHistory = this.fragment.createMessageHistory(this.fragment.mUserId, "", MessageType.SECRET_IMAGE, 0, this.fragment.messageSource);
                break;
            }
            case GROUP: {
                messageHistory = null;
                // The toast text is fixed; null is returned so no message is created.
                Methods.showToast("\u7fa4\u804a\u6682\u65f6\u4e0d\u652f\u6301\u53d1\u79c1\u5bc6\u56fe\u7247", false);
                break;
            }
        }
        return messageHistory;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        final MessageHistory messageHistory;
        // A null result from group chat or from createMessageHistory stops here, with nothing
        // saved or shown.
        if ((messageHistory = (MessageHistory)o2) == null) {
            return;
        }
        messageHistory.playTime = this.playTime;
        messageHistory.data2 = this.val$path;
        // A new secret image starts with data3 set to CANREAD.
        messageHistory.data3 = "CANREAD";
        final ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // The same model goes in twice: as the base request's argument and as messageModel, which
        // the upload response receives.
        DBEvent.sendDbRequest(new ChatContentFragment$50$1(this, chatMessageModel, chatMessageModel));
    }
}
