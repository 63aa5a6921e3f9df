/*
 * Handles the reply to a request made before a chat video upload. On success it stores the
 * returned img_head in the message's data1, saves it, registers a VideoUploadResponse in
 * videoUploadMap under the message's localId and starts uploading the file at path. On error it
 * marks the message SEND_FAILED, saves it and posts ChatContentFragment$41$1$1 to report the
 * failure.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

class ChatContentFragment$41$1 extends INetResponseAdapter {
    private ChatContentFragment$41 parent;
    final ChatMessageModel model;
    private MessageSendCallBack callBack;
    private String path;

    ChatContentFragment$41$1(ChatContentFragment$41 chatContentFragment$41, ChatMessageModel chatMessageModel, MessageSendCallBack messageSendCallBack, String path) {
        this.model = chatMessageModel;
        this.callBack = messageSendCallBack;
        this.path = path;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        this.model.getMessageHistory().data1 = jsonObject.getString("img_head");
        this.model.getMessageHistory().save();
        VideoUploadResponse videoUploadResponse = new VideoUploadResponse(this.callBack, this.model);
        // Keyed by localId so ChatContentFragment$38 can point this response at a freshly loaded
        // model for the same message after the chat reloads.
        ChatContentFragment.videoUploadMap.put(this.model.getMessageHistory().localId, videoUploadResponse);
        ServiceProvider.uploadChatVideo(videoUploadResponse, Methods.fileFromPath(this.path), ChatContentFragment.callCreateRequestWrapper(this.model));
    }

    @Override
    public final void onError(JsonObject jsonObject) {
        MessageHistory messageHistory = this.model.getMessageHistory();
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        // The failed status is saved before the error callback is posted.
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$41$1$1(this));
    }
}
