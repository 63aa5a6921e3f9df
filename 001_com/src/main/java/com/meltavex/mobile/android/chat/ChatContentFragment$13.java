/*
 * Handler bound to a caller-supplied looper that reacts only to code 256, which
 * ChatContentFragment$15 posts. It unpacks the video and first-frame paths from the message bundle
 * and shows the send confirmation dialog.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChatContentFragment$13 extends Handler {
    private ChatContentFragment fragment;
    ChatContentFragment$13(ChatContentFragment chatContentFragment, Looper looper) {
        super(looper);
        this.fragment = chatContentFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 256:
                ChatContentFragment.callShowSendConfirmDialog(this.fragment, message.getData().getString("video_path"), message.getData().getString("first_frame_path"));
                return;
            default:
                return;
        }
    }
}
