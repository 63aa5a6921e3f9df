package com.meltavex.mobile.android.chat;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 延时到点后给话筒的 handler 发消息 1。
 */
class AudioChatMic$MessageTask extends TimerTask {

	private AudioChatMic mic;
	private Handler handler;

	AudioChatMic$MessageTask(AudioChatMic mic, Handler handler) {
		this.mic = mic;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (mic != null && handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}
