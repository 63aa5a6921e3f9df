package com.meltavex.mobile.android.chat;

import java.util.TimerTask;

/**
 * 每秒一次：已录秒数加一并让 handler 显示，到达总秒数时让 handler 停止计时。
 */
class AudioChatRecordTimeTextView$CountTask extends TimerTask {

	private AudioChatRecordTimeTextView textView;
	private int total;

	AudioChatRecordTimeTextView$CountTask(AudioChatRecordTimeTextView textView, int total) {
		this.textView = textView;
		this.total = total;
	}

	@Override
	public void run() {
		textView.elapsedSeconds++;
		if (textView.handler == null) {
			return;
		}
		textView.handler.sendEmptyMessage(0);
		if (total > 0 && textView.elapsedSeconds >= total) {
			textView.handler.sendEmptyMessage(1);
		}
	}
}
