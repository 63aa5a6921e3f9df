/*
 * Drives the recording popup of AudioChatMicView through numbered states. setState maps each code
 * to changes of icon, status text, progress bar and time view. The static setVolumeLevel feeds the
 * shared progress value that the parent's timer copies into the bar. The timeout and long-press
 * states schedule AudioChatMic$MessageTask 300 ms ahead with a new Handler. setState must
 * therefore run on a thread with a Looper.
 */
package com.meltavex.mobile.android.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Timer;

public class AudioChatMic extends AudioChatMicView {
	public Timer mainTimer = null;
	public Timer recordTimer = null;

	/**
	 * The constants are private, so callers outside the class pass the raw codes 1 to 7. Any other
	 * value leaves the popup unchanged.
	 */
	private static int STATE_START = 0x01;
	private static int STATE_STOP = 0x02;
	private static int STATE_CANCEL = 0x03;
	private static int STATE_PAUSE = 0x04;
	private static int STATE_RESET = 0x05;
	private static int STATE_TIMEOUT = 0x06;
	private static int STATE_LONG_PRESS = 0x07;

	private static boolean isRecording = false;

	/** 录音音量(0-100)，显示在话筒弹窗的进度条上 */
	public static void setVolumeLevel(int level) {
		// This writes the static progress shared by every popup instance. The bar shows it on the
		// next 100 ms tick of the parent's timer.
		setProgress(level);
	}

	public AudioChatMic(View contentView, int w, int h, ViewGroup parentView) {
		super(contentView, w, h, parentView);
	}

	private void initHandler() {
		mainTimer.cancel();
		recordTimer.cancel();
	}

	/**
	 * 设置录音状态
	 * 
	 * @param state
	 */
	public final void setState(int state) {

		if (state == AudioChatMic.STATE_START) {
			anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.VISIBLE);
			setStatusVisible(true);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_4));
			anchorView.findViewById(R.id.audio_chat_mic_bg).setVisibility(View.VISIBLE);
			micIcon.setBackgroundResource(R.drawable.microphone);
			setVisible(true);
			setTimeVisible(true);
			// Each start resets the time view to zero and restarts its count with a limit of 60.
			// The new listener replaces any earlier one and switches to the warning look when the
			// time view calls it.
			timeText.setText("0\"");
			timeText.setSunTime(60);
			timeText.startCount();
			timeText.setOnAudioChatRecordTimeListener(new AudioChatRecordTimeListener() {
				@Override
				public final void onRecordTimeChanged() {
					setShown(true);
					setTimeVisible(false);
					showWarning();
					setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_5));

				}
			});
		} else if (state == AudioChatMic.STATE_STOP) {

			// Hiding also cancels the progress timer. The static progress and the shown flag are
			// reset so the next start begins from zero.
			setVisible(false);
			progress = 0;
			shown = false;

		} else if (state == AudioChatMic.STATE_CANCEL) {

			showIdle();
			anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.GONE);
			setTimeVisible(true);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_6));
			// update() pushes the changed state to the popup if it is showing.
			update();

		} else if (state == AudioChatMic.STATE_PAUSE) {

			showWarning();
			setTimeVisible(false);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_5));
			setStatusVisible(true);

		} else if (state == AudioChatMic.STATE_RESET) {

			setStatusVisible(true);
			micIcon.setBackgroundResource(R.drawable.microphone);
			anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.VISIBLE);
			setTimeVisible(true);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_4));

		} else if (state == AudioChatMic.STATE_TIMEOUT) {

			// Each timeout gets a fresh Timer. The Handler binds to the calling thread's Looper,
			// and its message 1 cancels this timer and switches to STOP.
			final Timer timer = new Timer();
			micIcon.setBackgroundResource(R.drawable.microphone_warn);
			anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.GONE);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_7));
			setTimeVisible(false);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_7));
			setStatusVisible(true);
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						if (timer != null) {
							timer.cancel();
						}
						setState(AudioChatMic.STATE_STOP);
					}
				}
			};
			timer.schedule(new AudioChatMic$MessageTask(this, handler), 300);
		} else if (state == AudioChatMic.STATE_LONG_PRESS) {
			// recordTimer is replaced on each long press. The Handler given to the task does
			// nothing beyond default handling.
			recordTimer = new Timer();
			showIdle();
			setTimeVisible(false);
			setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_6));
			update();
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
				}
			};
			recordTimer.schedule(new AudioChatMic$MessageTask(this, handler), 300);
		}

	}
}
