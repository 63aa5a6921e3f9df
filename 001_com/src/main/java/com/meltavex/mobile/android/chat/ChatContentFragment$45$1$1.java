/*
 * Network response for the thumbnail upload in the video send flow. On success it writes the
 * img_large value into data1, saves the history and posts a list refresh. It then registers a
 * VideoUploadResponse in videoUploadMap under the message's localId and uploads the video file
 * bytes. On failure it marks the history SEND_FAILED, saves it, shows the server's error_msg and
 * posts an error report for the send callback to the fragment's handler.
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

class ChatContentFragment$45$1$1 extends INetResponseAdapter
{
    /**
     * Outer request; through it the response reaches the fragment and videoPath.
     */
    final ChatContentFragment$45$1 saveRequest;
    final ChatMessageModel model;
    /**
     * Passed on to the VideoUploadResponse, so the video upload reports to the same callback as
     * the thumbnail step.
     */
    private MessageSendCallBack callBack;
    
    ChatContentFragment$45$1$1(final ChatContentFragment$45$1 saveRequest, final ChatMessageModel model, final MessageSendCallBack callBack) {
        this.saveRequest = saveRequest;
        this.model = model;
        this.callBack = callBack;
    }
    
    @Override
    public final void onSuccess(final INetRequest netRequest, final JsonObject jsonObject) {
        this.model.getMessageHistory().data1 = jsonObject.getString("img_large");
        this.model.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$45$1$1$1(this));
        final VideoUploadResponse videoUploadResponse = new VideoUploadResponse(this.callBack, this.model);
        // The map entry is added before the upload call, so it already exists once the upload
        // starts.
        ChatContentFragment.videoUploadMap.put(this.model.getMessageHistory().localId, videoUploadResponse);
        // The whole video file is read into a byte array before it is handed to the upload.
        ServiceProvider.uploadChatVideo(videoUploadResponse, Methods.getFileBytes(this.saveRequest.createRequest.videoPath), ChatContentFragment.callCreateRequestWrapper(this.model));
    }
    
    @Override
    public final void onFailure(final JsonObject jsonObject) {
        final MessageHistory messageHistory = this.model.getMessageHistory();
        // Status is set and saved first; the UI report is then posted to the handler instead of
        // being called here.
        messageHistory.status = MessageStatus.SEND_FAILED;
        messageHistory.save();
        Methods.showToast(jsonObject.getString("error_msg"), false);
        this.saveRequest.createRequest.fragment.mHandler.post(new ChatContentFragment$45$1$1$2(this));
    }
}
