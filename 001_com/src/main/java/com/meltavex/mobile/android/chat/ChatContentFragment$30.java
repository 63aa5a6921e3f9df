package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.ChatVoiceMicView;
import com.meltavex.mobile.android.chat.view.ChatVoicePublisherView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.voice.RecordThread;
import com.meltavex.mobile.android.voice.VoiceManager;

/**
 * 语音输入面板的消息：按下开始录音时停掉正在播放的语音；松开并确定发送(arg1为1)后列表停在最新一条。
 * 面板的按下/松开经 RecorderListener 开始/结束 RecordThread 的录音；编码写完文件后，若最后一次松开是发送，
 * 就把这个文件作为语音消息发出去(sendVoiceModel)。
 */
class ChatContentFragment$30 extends Handler implements ChatVoicePublisherView.RecorderListener,
        RecordThread.OnRecordListenner {
    private ChatContentFragment fragment;
    private boolean send = true;
    private int seconds;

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
            case MotionEvent.ACTION_CANCEL:
                send = msg.arg1 == 1;
                if (msg.arg1 == 1 && this.fragment.chatListView != null && this.fragment.chatAdapter != null) {
                    this.fragment.chatListView.setSelection(this.fragment.chatAdapter.getCount());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordStart() {
        send = true;
        RecordThread.getInstance().setOnRecordListener(this);
        RecordThread.getInstance().startRecord(VarComponent.SD_CHAT_AUDIO_PATH + fragment.createVoiceFileName());
    }

    @Override
    public void onRecordStop() {
        if (VoiceManager.getInstance().isRecording()) {
            seconds = (int) ((System.currentTimeMillis() - fragment.voicePublisherView.startTime) / 1000);
            VoiceManager.stopRecord();
        }
    }

    @Override
    public boolean canRecord() {
        return true;
    }

    @Override
    public void onRecordStart(String fileName) {
    }

    @Override
    public void onRecording(int level) {
        ChatVoiceMicView.setVolume(level);
    }

    @Override
    public void onRecordEnd(String fileName) {
    }

    /** 编码线程写完文件：回到界面线程，发送或丢弃这段录音 */
    @Override
    public void onEncoderEnd(final String fileName, byte[] bytes, final boolean isSucc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!send || !isSucc || fragment.chatAdapter == null) {
                    return;
                }
                MessageHistory history = fragment.buildMessage(fragment.mUserId,
                        RenrenApplication.getContext().getString(R.string.audiomessage), MessageType.AUDIO, seconds, fragment.messageSource);
                history.data2 = fileName;
                history.save();
                ChatContentFragment.sendVoiceModel(new ChatMessageModel(history), fragment.chatAdapter);
            }
        });
    }
}
