/*
 * Runs the record time view's UI steps: message 0 writes its elapsedSeconds followed by a double
 * quote, and message 1 notifies its listener and then clears its limit.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatRecordTimeTextView$1 extends Handler {

	private AudioChatRecordTimeTextView textView;

	AudioChatRecordTimeTextView$1(AudioChatRecordTimeTextView textView) {
		this.textView = textView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			textView.setText(String.valueOf(textView.elapsedSeconds) + "\"");
			break;

		case 1:
			textView.onTick();
			textView.stopRecordTimer();
			break;
		default:
			break;
		}
	}

}
