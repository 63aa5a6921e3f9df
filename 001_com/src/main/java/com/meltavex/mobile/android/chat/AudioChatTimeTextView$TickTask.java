package com.meltavex.mobile.android.chat;

import java.util.TimerTask;

/**
 * 每秒一次：计时未到总时长时加一秒并让界面显示，到了就停止计时。
 */
class AudioChatTimeTextView$TickTask extends TimerTask {

	private AudioChatTimeTextView textView;

	AudioChatTimeTextView$TickTask(AudioChatTimeTextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		if (textView.elapsedSeconds >= textView.totalSeconds) {
			textView.running = false;
			cancel();
			return;
		}
		textView.running = true;
		textView.elapsedSeconds++;
		if (textView.timeHandler != null) {
			textView.timeHandler.sendEmptyMessage(0);
		}
	}
}
