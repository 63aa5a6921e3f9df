/*
 * Network response for a thumbnail upload when the video path is passed in directly. On success it
 * writes the img_head value into data1 and saves the history. It then registers a
 * VideoUploadResponse under the message's localId in videoUploadMap and uploads the video file
 * bytes. On failure it marks the history SEND_FAILED, saves it, shows error_msg and posts an error
 * report for the model's send callback.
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

final class ChatContentFragment$46 extends INetResponseAdapter
{
    /**
     * Package-visible so ChatContentFragment$46$1 can read the send callback from it.
     */
    final ChatMessageModel model;
    private String videoPath;
    private MessageSendCallBack callBack;
    
    ChatContentFragment$46(final ChatMessageModel model, final MessageSendCallBack callBack, final String videoPath) {
        this.model = model;
        this.callBack = callBack;
        this.videoPath = videoPath;
    }
    
    @Override
    public final void onSuccess(final INetRequest netRequest, final JsonObject jsonObject) {
        // This flow reads img_head, whereas the ChatContentFragment$45$1$1 flow reads img_large.
        this.model.getMessageHistory().data1 = jsonObject.getString("img_head");
        this.model.getMessageHistory().save();
        final VideoUploadResponse videoUploadResponse = new VideoUploadResponse(this.callBack, this.model);
        // The entry is added before the upload call, so it exists as soon as the upload starts.
        ChatContentFragment.videoUploadMap.put(this.model.getMessageHistory().localId, videoUploadResponse);
        ServiceProvider.uploadChatVideo(videoUploadResponse, Methods.getFileBytes(this.videoPath), ChatContentFragment.callCreateRequestWrapper(this.model));
    }
    
    @Override
    public final void onFailure(final JsonObject jsonObject) {
        final MessageHistory messageHistory = this.model.getMessageHistory();
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        Methods.showToast(jsonObject.getString("error_msg"), false);
        // The error callback runs through the application handler rather than on the thread that
        // delivered this failure.
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$46$1(this));
    }
}
