/*
 * Handles the result of a chat video upload and reflects it in the message and its stored history.
 * Each update posts notifyRedraw to the application handler: code 15 with the total size at upload
 * start, 16 with a percentage during progress, and 17 with 0 on completion. On success the
 * returned content goes into the history's data0 and the message is sent on unless flagTwo is set.
 * On failure the history is marked failed and the callback is told. Finally, response drops the
 * message's localId from both ChatContentFragment maps.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.net.INetUploadProgressResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class VideoUploadResponse extends INetResponseAdapter implements INetUploadProgressResponse {

    public MessageSendCallBack callback = null;
    public ChatMessageModel chatMessage = null;
    private Handler mHandler = RenrenApplication.getApplicationHandler();
    /**
     * Starts at 1 so that a progress report arriving before onUploadStart divides by 1 rather than
     * 0; onUploadStart overwrites it.
     */
    int totalSize = 1;

    public VideoUploadResponse(MessageSendCallBack callBack, ChatMessageModel chatMessage) {
        callback = callBack;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onNetworkError() {
    }

    /**
     * Lets one response object be pointed at another message and callback; both fields are read
     * later by the upload handlers.
     */
    public final void setChatAndCallback(ChatMessageModel chatMessage, MessageSendCallBack callback) {
        this.callback = callback;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject jsonObject) {
        Methods.logDebug(null, "chat", "upload video response ---" + jsonObject.toString());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                chatMessage.notifyRedraw(17, 0);
            }
        });
        MessageHistory messageHistory = chatMessage.getMessageHistory();
        messageHistory.data0 = jsonObject.getString("content");
        messageHistory.save();
        // flagTwo suppresses the follow-up send only once: it is cleared here, so the next success
        // goes on to sendNodeMessage.
        if (chatMessage.flagTwo) {
            chatMessage.flagTwo = false;
            return;
        }
        chatMessage.sendNodeMessage();
    }

    @Override
    public final void onFailure(JsonObject result) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                chatMessage.notifyRedraw(17, 0);
            }
        });
        Methods.logDebug(null, "chat", "upload video response ---" + result.toJsonString());
        MessageHistory messageHistory = chatMessage.getMessageHistory();
        // A history already marked SEND_SUCCESS is left as it is, and in that case no error
        // callback is posted either.
        if (messageHistory.status != MessageStatus.SEND_SUCCESS) {
            messageHistory.status = MessageStatus.SEND_FAILED;
        }
        T.log("UI: sendFailed CausedBy MCS:type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
                messageHistory.type, messageHistory.status, messageHistory.data0, messageHistory.data1,
                messageHistory.msgKey, messageHistory.localId);

        messageHistory.save();
        if (callback != null && messageHistory.status != MessageStatus.SEND_SUCCESS) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendError(true);
                }
            });
        }

    }

    @Override
    public final void onUploadProgress(final int uploadedSize) {
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                // Percentage of totalSize: for example, 512 of 2048 gives 51200 / 2048 = 25. The
                // int product stays exact only while uploadedSize is below Integer.MAX_VALUE /
                // 100.
                chatMessage.notifyRedraw(16, uploadedSize * 100 / totalSize);
            }
        });
    }

    @Override
    public void response(INetRequest request, JsonValue result, Throwable error) {
        super.response(request, result, error);
        // The removals are unconditional and follow whatever the superclass does with the result,
        // so the entries keyed by this message's localId are dropped whichever way the upload
        // ends.
        ChatContentFragment.videoUploadMap.remove(chatMessage.getMessageHistory().localId);
        ChatContentFragment.requestMap.remove(chatMessage.getMessageHistory().localId);
    }

    @Override
    public final void onUploadStart(final int totalSize) {

        this.totalSize = totalSize;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                chatMessage.notifyRedraw(15, totalSize);
            }
        });
    }
}
