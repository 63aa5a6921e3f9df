/*
 * Runnable posted when the ChatContentFragment$46 upload fails; it calls onSendError(true) on the
 * model's send callback.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$46$1 implements Runnable
{
    private ChatContentFragment$46 response;
    
    ChatContentFragment$46$1(final ChatContentFragment$46 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        this.response.model.getSendCallBack().onSendError(true);
    }
}
