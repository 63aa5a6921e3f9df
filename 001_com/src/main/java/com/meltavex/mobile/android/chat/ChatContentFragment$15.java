/*
 * Receives recorded or picked video broadcasts and hands each accepted one to the fragment's video
 * handler as message 256, where ChatContentFragment$13 asks the user to confirm sending. The last
 * accepted path is remembered in mLastVideoPath, so the same video is not queued twice in a row.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$15 extends BroadcastReceiver {
    private ChatContentFragment fragment;
    ChatContentFragment$15(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Methods.logInfo("ChatContentFragment", "chatVideoReceiver onReceive()");
        String videoPath = intent.getStringExtra("video_path");
        String from = intent.getStringExtra("from");
        String firstFramePath = intent.getStringExtra("first_frame_path");
        // When select_video_from is absent it defaults to 2, so only a from value of chat_video
        // can let the video through.
        int isFromAlbum = intent.getIntExtra("select_video_from", 2);
        // The comparison ignores case: a second broadcast with the same path in different letter
        // case is rejected. An empty or null path is also rejected.
        if (("chat_video".equals(from) || isFromAlbum == 1) && !TextUtils.isEmpty(videoPath) && !this.fragment.mLastVideoPath.equalsIgnoreCase(videoPath)) {
            new StringBuilder("video path received and send the message : video path ---").append(videoPath);
            Message message = new Message();
            message.what = 256;
            Bundle bundle = new Bundle();
            bundle.putString("video_path", videoPath);
            bundle.putString("first_frame_path", firstFramePath);
            message.setData(bundle);
            this.fragment.mVideoHandler.sendMessage(message);
            // The path is stored only after the message is posted, so a rejected broadcast never
            // changes the remembered path.
            this.fragment.mLastVideoPath = videoPath;
        }
    }
}
