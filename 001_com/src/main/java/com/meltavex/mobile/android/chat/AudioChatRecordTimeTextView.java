/*
 * Counts seconds upward from zero and shows them followed by a double quote, stopping at a set
 * total and notifying a listener. countTick reposts itself on the view every second. The display
 * and the stop go through the handler that init builds, and only the two-argument constructor
 * calls init, so the other constructors leave the handler null.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class AudioChatRecordTimeTextView extends TextView {
	int elapsedSeconds;
	private Timer timer;
	Handler handler;
	private int count = 0;

	protected final void onTick() {
		if (recordTimeListener != null) {
			recordTimeListener.onRecordTimeChanged();
		}
	}

	public AudioChatRecordTimeTextView(Context context) {
		super(context);
	}

	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Handler that shows the elapsed time and stops the timer */
	private void init() {
		handler = new AudioChatRecordTimeTextView$1(this);
	}

	public final void stopRecordTimer() {
		// Clearing the limit means a later startCount runs without end unless setSunTime is called
		// again.
		count = 0;
		if (timer != null) {
			timer.cancel();
		}
	}
	/** 计时的总秒数，到了就停止并通知监听者 */
	public void setSunTime(int seconds) {
		count = seconds;
	}

	/** 每秒一次：已录秒数加一并让 handler 显示，到达总秒数时让 handler 停止计时 */
	private final Runnable countTick = () -> {
		elapsedSeconds++;
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
		// With a total of 3, the ticks show 1, 2 and 3, and then the stop message is sent and no
		// tick is reposted.
		if (count > 0 && elapsedSeconds >= count) {
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		} else {
			postDelayed(this.countTick, 1000);
		}
	};

	/** 从 0 开始每秒加一，由 handler 显示；到达 setSunTime 给的秒数时停止 */
	public void startCount() {
		// Removing any pending tick first keeps repeated calls from running two chains at once.
		removeCallbacks(countTick);
		elapsedSeconds = 0;
		postDelayed(countTick, 1000);
	}

	public void stopCount() {
		removeCallbacks(countTick);
		stopRecordTimer();
	}

	private AudioChatRecordTimeListener recordTimeListener;
	public void setOnAudioChatRecordTimeListener(AudioChatRecordTimeListener listener){
		recordTimeListener = listener;
	}
}
