/*
 * First step of sending a video. dbOperation creates a VIDEO MessageHistory for the fragment's
 * mUserId and messageSource. onDbOperationFinishInUI stores the video path in data3 and the
 * thumbnail path in data4, wraps the history in a ChatMessageModel and adds it to the chat list at
 * once. It then queues ChatContentFragment$45$1 to save it and upload it. A null history stops the
 * flow with nothing added.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$45 extends DBInUiRequest
{
    /**
     * These fields are package-visible so the nested requests and responses can read them through
     * createRequest.
     */
    final ChatContentFragment fragment;
    final String videoPath;
    final String thumbnailPath;
    
    ChatContentFragment$45(final ChatContentFragment fragment, final Object o, final String videoPath, final String thumbnailPath) {
        super(null);
        this.fragment = fragment;
        this.videoPath = videoPath;
        this.thumbnailPath = thumbnailPath;
    }
    
    private MessageHistory createHistory() {
        return this.fragment.createMessageHistory(this.fragment.mUserId, "", MessageType.VIDEO, 0, this.fragment.messageSource);
    }
    
    /**
     * Same steps as onDbOperationFinishInUI, taking the history directly.
     */
    private void showAndSave(final MessageHistory messageHistory) {
        if (messageHistory == null) {
            return;
        }
        messageHistory.data3 = this.videoPath;
        messageHistory.data4 = this.thumbnailPath;
        final ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        this.fragment.chatAdapter.addMessageToListView(chatMessageModel, true);
        DBEvent.sendDbRequest(new ChatContentFragment$45$1(this, null, chatMessageModel));
    }
    
    @Override
    public Object dbOperation(final Object o) {
        // The returned history becomes o2 in onDbOperationFinishInUI.
        return this.fragment.createMessageHistory(this.fragment.mUserId, "", MessageType.VIDEO, 0, this.fragment.messageSource);
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        final MessageHistory messageHistory;
        // Without a history there is no list row and no upload.
        if ((messageHistory = (MessageHistory)o2) == null) {
            return;
        }
        messageHistory.data3 = this.videoPath;
        messageHistory.data4 = this.thumbnailPath;
        final ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // The message is listed before it is saved, so it shows in the chat while the save and
        // uploads run.
        this.fragment.chatAdapter.addMessageToListView(chatMessageModel, true);
        DBEvent.sendDbRequest(new ChatContentFragment$45$1(this, null, chatMessageModel));
    }
}
