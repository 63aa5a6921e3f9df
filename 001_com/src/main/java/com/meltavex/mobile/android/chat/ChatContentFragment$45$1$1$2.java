/*
 * Runnable posted when the video thumbnail upload fails; it reports the error through the model's
 * send callback with onSendError(true).
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$45$1$1$2 implements Runnable
{
    private ChatContentFragment$45$1$1 response;
    
    ChatContentFragment$45$1$1$2(final ChatContentFragment$45$1$1 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        this.response.model.getSendCallBack().onSendError(true);
    }
}
