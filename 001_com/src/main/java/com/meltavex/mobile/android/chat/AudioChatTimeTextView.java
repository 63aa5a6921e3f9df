/*
 * TextView that shows a seconds count. Its Handler draws elapsedSeconds on message 0, clearing
 * running once it equals totalSeconds, and draws totalSeconds on message 1. startTimer schedules
 * AudioChatTimeTextView$TickTask at once and then every second, on the single Timer created with
 * the view.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class AudioChatTimeTextView extends TextView {

	private Timer timer = new Timer();
	int totalSeconds;
	int elapsedSeconds = 0;
	boolean running = false;
	Handler timeHandler;

	public AudioChatTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor, the one used for XML inflation, creates timeHandler. The other
		// two leave it null.
		timeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Two leading spaces pad the number; for example, 7 seconds shows as "  7".
					setText("  " + String.valueOf(elapsedSeconds));
					invalidate();
					if (elapsedSeconds == totalSeconds) {
						running = false;
					}
					break;
				case 1:
					setText("  " + String.valueOf(totalSeconds));
					break;
				default:
					break;

				}
			}

		};

	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public AudioChatTimeTextView(Context context) {
		super(context);

	}

	private void initHandler() {
		timeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					setText("  " + String.valueOf(elapsedSeconds));
					invalidate();
					if (elapsedSeconds == totalSeconds) {
						running = false;
					}
					break;
				case 1:
					setText("  " + String.valueOf(totalSeconds));
					break;
				default:
					break;

				}
			}

		};
	}

	private int getTotalSeconds() {
		return totalSeconds;
	}

	private void startTimer() {
		timer.schedule(new AudioChatTimeTextView$TickTask(this), 0, 1 * 1000);
	}

	private void stopTimer() {
		// The Timer is created once with the view, so after this cancel it cannot schedule
		// TickTask again.
		timer.cancel();
		totalSeconds = 0;
		running = false;
	}

	private boolean isRunning() {
		return running;
	}

	public void setSumTime(int seconds) {
		totalSeconds = seconds;
	}

}
