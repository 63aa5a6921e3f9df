/*
 * Shows the elapsed seconds and a left/right mic level icon pair during a voice recording. Timer
 * threads post what codes to a Handler: startRecordTimer sends 2 each second and, at 60, sends 4
 * after 300 ms, while startVolumeMonitor sends 3 every 100 ms to redraw the icons from the static
 * volume set through setVolume. stopRecordSound2 cancels both timers, shows 0 and level 0, then
 * calls the stop listener. onFinishInflate must have run before a timer starts, since it binds the
 * views and creates the handler.
 */
package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

public class ChatVoiceMicView extends RelativeLayout {
	String TAG = "ChatVoiceMicView";
	/**
	 * Indexed by the 0–5 level from updateVolumeIcon, so each array needs six entries to match its
	 * cap.
	 */
	private final int[] micLevelIconsLeft = new int[]{
			R.drawable.chat_voice_mic_level_0_left,
			R.drawable.chat_voice_mic_level_1_left,
			R.drawable.chat_voice_mic_level_2_left,
			R.drawable.chat_voice_mic_level_3_left,
			R.drawable.chat_voice_mic_level_4_left,
			R.drawable.chat_voice_mic_level_5_left,
	};
	private final int[] micLevelIconsRight = new int[]{
			R.drawable.chat_voice_mic_level_0_right,
			R.drawable.chat_voice_mic_level_1_right,
			R.drawable.chat_voice_mic_level_2_right,
			R.drawable.chat_voice_mic_level_3_right,
			R.drawable.chat_voice_mic_level_4_right,
			R.drawable.chat_voice_mic_level_5_right,
	};
	/**
	 * Static, so one value is shared by every instance; stopRecordSound2 resets it to 0.
	 */
	private static int volume = 0;
	/**
	 * Elapsed seconds, advanced on the timer thread and read when the handler redraws the text.
	 */
	int time = 0;
	private TextView timeText;
	private ImageView micImageLeft;
	private ImageView micImageRight;
	private Timer volumeTimer;
	private Timer countdownTimer;
	Handler handler;

	private int tickCount;
	private int lastVolume;
	private int maxVolume;
	private int minVolume;
	private ChatVoiceStopRecordListener stopRecordListener;

	public interface ChatVoiceStopRecordListener {
		public void onRecordStopped();
	};

	public ChatVoiceMicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatVoiceMicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatVoiceMicView(Context context) {
		super(context);
	}


	private void bindViews() {
		this.timeText = (TextView) findViewById(R.id.recording_time);
		this.micImageLeft = (ImageView) findViewById(R.id.recording_mic_image_left);
		this.micImageRight = (ImageView) findViewById(R.id.recording_mic_image_right);

		ensureHandler();
	}

	private void ensureHandler() {
		if (handler != null) {
			return;
		}
		// The no-argument Handler binds to the looper of the creating thread, so timer ticks
		// become view updates on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 2: time tick, 3: volume change, 4: time limit reached
				switch (msg.what) {
					case 2: {
						updateTimeText();
						break;
					}
					case 3: {
						Methods.logInfo(TAG, "case VOLUME_CHANGE_MSG");
						updateVolumeIcon();
						break;
					}
					// Arrives 300 ms after the 60th tick, so the final count shows briefly before
					// the reset.
					case 4: {
						stopRecordSound2();
						break;
					}
				}
			}
		};
	}

	/**
	 * Color changes only at exactly 0 (gray), 1 (black) and 50 (red); other values keep the last
	 * color, so the text stays red from 50 until a reset to 0.
	 */
	final void updateTimeText() {

		if (time == 0) {
			timeText.setTextColor(getResources().getColor(R.color.chat_text_gray));
		} else if (time == 50) {
			timeText.setTextColor(getResources().getColor(R.color.red_l));
		} else if (time == 1) {
			timeText.setTextColor(getResources().getColor(R.color.chat_text_black));
		}
		timeText.setText(getResources().getString(R.string.chat_voice_recording_time, time));

	}

	/**
	 * Same per-second ticks as startRecordTimer, without resetting time or refreshing the text.
	 */
	private void startCountdown() {
		countdownTimer = new Timer();

		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				time++;
				if (time > 60) {
					return;
				}
				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
				if (time == 60) {
					Message msg2 = Message.obtain();
					msg2.what = 4;
					handler.sendMessageDelayed(msg2, 300);
				}
			}
		}, 1000L, 1000L);
	}

	final void updateVolumeIcon() {
		Methods.logInfo(TAG, "setVolumeProgress()");
		int level;
		// Volume below 10 gives level 0; otherwise volume / 20 + 1 capped at 5, e.g. 45 gives 3
		// and 80 or more gives 5, so the index always fits the icon arrays.
		if (volume >= 10) {
			// 1 ~ 5
			level = volume / 20 + 1;
			if (level > 5) {
				level = 5;
			}
		} else {
			level = 0;
		}
		micImageLeft.setImageResource(micLevelIconsLeft[level]);
		micImageRight.setImageResource(micLevelIconsRight[level]);

	}

	private void startVolumeTimer() {
		volumeTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 3;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		};
		volumeTimer.schedule(task, 0L, 100L);
	}

	public final void startRecordTimer() {
		time = 0;
		updateTimeText();
		countdownTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				time++;
				// Past 60 the task keeps firing until stopRecordSound2 cancels the timer, but
				// posts nothing.
				if (time > 60) {
					return;
				}
				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
				if (time == 60) {
					Message msg2 = Message.obtain();
					msg2.what = 4;

					handler.sendMessageDelayed(msg2, 300);
				}
			}
		};
		countdownTimer.schedule(task, 1000L, 1000L);
	}

	public final void startVolumeMonitor() {
		volumeTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 3;
				// The first run is immediate; ticks are dropped while no handler exists.
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		};
		volumeTimer.schedule(task, 0L, 100L);
	}

	public static void setVolume(int vol) {
		ChatVoiceMicView.volume = vol;
	}

	public final void stopVolumeMonitor() {
		if (volumeTimer != null) {
			volumeTimer.cancel();
		}
	}

	public final void stopRecordSound2() {
		Methods.logInfo(TAG, "stopRecordSound()");
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		time = 0;
		updateTimeText();

		// Volume is zeroed before updateVolumeIcon so the icons drop to level 0; the listener runs
		// last, after the view is reset.
		volume = 0;
		stopVolumeMonitor();
		updateVolumeIcon();
		if (stopRecordListener != null) {
			stopRecordListener.onRecordStopped();
		}
	}

	@Override
	protected void onFinishInflate() {
		this.timeText = (TextView) findViewById(R.id.recording_time);
		this.micImageLeft = (ImageView) findViewById(R.id.recording_mic_image_left);
		this.micImageRight = (ImageView) findViewById(R.id.recording_mic_image_right);

		ensureHandler();

		updateTimeText();
	}

	public void setVoiceStopRecordListener(ChatVoiceStopRecordListener listener) {
		this.stopRecordListener = listener;
	}
}
