/*
 * Callbacks for the start, success and error of a message send, where the error flags an image
 * upload failure.
 */
package com.meltavex.mobile.android.chat.utils;

/**
 * 消息发送的回调
 */
public interface MessageSendCallBack{
    void onSendStart();
    void onSendSuccess();
    void onSendError(boolean isUploadImageError);
}
