package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.meltavex.mobile.android.voice.VoiceManager;

/**
 * 语音输入面板的消息：按下开始录音时停掉正在播放的语音；松开并确定发送(arg1为1)后列表停在最新一条
 */
class ChatContentFragment$30 extends Handler {
    private ChatContentFragment fragment;

    ChatContentFragment$30(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MotionEvent.ACTION_DOWN:
                VoiceManager.getInstance().stopAllPlay();
                break;
            case MotionEvent.ACTION_UP:
                if (msg.arg1 == 1 && this.fragment.chatListView != null && this.fragment.chatAdapter != null) {
                    this.fragment.chatListView.setSelection(this.fragment.chatAdapter.getCount());
                }
                break;
            default:
                break;
        }
    }
}
