package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sends a received video (what 256, data video_path / first_frame_path) on the main thread.
 */
class ChatContentFragment$VideoHandler extends Handler {
    private final ChatContentFragment fragment;

    ChatContentFragment$VideoHandler(ChatContentFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            fragment.sendVideoPath(msg.getData().getString("video_path"), null);
        }
    }
}
