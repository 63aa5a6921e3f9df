/*
 * Voice-recording popup that finds its mic icon, progress bar, status text and time view in the
 * content view and shows itself centered over parentView. A Timer started in the constructor posts
 * message 3 every 100 ms to a Handler. The Handler copies the static progress into the bar, so
 * progress written from any thread or instance appears within one tick. setVisible pairs showing
 * and hiding with starting and cancelling that timer. The show* methods swap icon, bar visibility
 * and status text for each recording phase.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMicView extends PopupWindow {
	/**
	 * 录音图标
	 */
	ImageView micIcon;

	/**
	 * 录音进度条
	 */
	ProgressBar progressBar;

	/**
	 * 状态显示
	 */
	private TextView statusText;

	AudioChatRecordTimeTextView timeText;

	/**
	 * 进度条当前进度值
	 */
	static int progress = 0;

	public View anchorView;

	public ViewGroup parentView;

	private AnimationDrawable animation;

	private boolean isCancelled;

	private int tick;

	private Timer progressTimer;

	/**
	 * Created in the constructor, so it binds to that thread's Looper. The popup must be built on
	 * the UI thread for the bar updates to run there.
	 */
	Handler uiHandler;

	/**
	 * Set by setShown and reported by isRecordingShown. AudioChatMic resets it to false when
	 * stopping.
	 */
	boolean shown = false;

	public AudioChatMicView(View contentView, int w, int h, ViewGroup parentView) {
		super(contentView, w, h);
		anchorView = contentView;
		this.parentView = parentView;
		micIcon = (ImageView) this.getContentView().findViewById(R.id.audio_chat_mic_icon);
		progressBar = (ProgressBar) this.getContentView().findViewById(R.id.audio_chat_mic_progress);
		statusText = (TextView) this.getContentView().findViewById(R.id.audio_chat_mic_status);
		timeText = (AudioChatRecordTimeTextView) this.getContentView().findViewById(R.id.audio_chat_mic_time);
		contentView.setBackgroundResource(R.drawable.voice_message_bg);
		if (uiHandler == null) {
			uiHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 3:
						progressBar.setProgress(progress);
						break;
					default:
						break;
					}
				}
			};
		}
		// progress is static, so building any popup resets the value shared with every other
		// instance.
		progress = 0;
		// The timer starts at construction, before the popup is shown. setVisible(true) starts
		// another only after a hide has nulled this one.
		progressTimer = new Timer();
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 3;
				uiHandler.sendMessage(msg);
			}
		}, 0, 100);
	}

	private void setMicIcon(ImageView micIcon) {
		this.micIcon = micIcon;
	}

	private void setStatusText(TextView statusText) {
		this.statusText = statusText;
	}

	private void setTimeText(AudioChatRecordTimeTextView timeText) {
		this.timeText = timeText;
	}

	public static void setProgress(int progress2) {
		progress = progress2;
	}

	private void initHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 3:
						// update progress
						progressBar.setProgress(progress);
						break;
					default:
						break;
					}
				}
			};
		}
	}

	private void updateProgress() {
		progressBar.setProgress(progress);
	}

	private void startProgressTimer() {
		progressTimer = new Timer();
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer threads may not touch views, so the tick only posts a message and the
				// Handler does the update.
				Message msg = Message.obtain();
				msg.what = 3;
				uiHandler.sendMessage(msg);
			}
		}, 0, 100);
	}

	private ImageView getMicIcon() {
		return micIcon;
	}

	private TextView getStatusText() {
		return statusText;
	}

	public final void showTimeout() {
		micIcon.setBackgroundResource(R.drawable.microphone_warn);
		anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.GONE);
		setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_7));
	}

	public final void showRecordHint() {
		anchorView.findViewById(R.id.audio_chat_mic_bg).setVisibility(View.VISIBLE);
		micIcon.setBackgroundResource(R.drawable.microphone);
	}

	public final void showRecording() {
		micIcon.setBackgroundResource(R.drawable.microphone);
		anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.GONE);
	}

	public final void showIdle() {
		micIcon.setBackgroundResource(R.drawable.microphone_cancel);
	}

	public final void showWarning() {
		micIcon.setBackgroundResource(R.drawable.microphone_warn);
		anchorView.findViewById(R.id.audio_chat_mic_progress).setVisibility(View.GONE);
		setStatus(Variables.context.getResources().getString(R.string.AudioChatMicView_java_5));
	}

	public final void setMaxTime(int timeInSecond) {
		// The argument is ignored; the limit passed on is always 60.
		timeText.setSunTime(60);
	}

	public final void startTimeCount() {
		timeText.startCount();
	}

	public final void stopTimeCount() {
		timeText.stopCount();
	}

	public final void setStatus(String status) {
		statusText.setText(status);
	}

	public final void setDismissable(boolean dismissable) {
	}

	public final void setVisible(boolean visible) {
		if (visible) {
			if (progressTimer == null) {
				startProgressTimer();
			}
			// Gravity.CENTER with zero offsets places the popup in the middle of parentView's
			// window.
			showAtLocation(parentView, Gravity.CENTER, 0, 0);
		} else {
			if (this != null) {
				dismiss();
			}
			if (progressTimer != null) {
				// A cancelled java.util.Timer cannot schedule again, so it is dropped and the next
				// show creates a new one.
				progressTimer.cancel();
				progressTimer = null;
			}
		}
	}

	public final void setShown(boolean buo) {
		shown = buo;
	}

	public final boolean isRecordingShown() {
		return shown;
	}

	public final void setTimeVisible(boolean visible) {
		if (visible) {
			timeText.setVisibility(View.VISIBLE);
		} else {
			// GONE, unlike INVISIBLE, also frees the time view's space in the layout.
			timeText.setVisibility(View.GONE);
		}
	}

	/**
	 * 录音状态提示文字显示
	 * 
	 * @param visible
	 *            默认显示
	 */
	public final void setStatusVisible(boolean visible) {
		// The argument is ignored; the status text is always made visible.
		statusText.setVisibility(View.VISIBLE);
	}

	public final AudioChatRecordTimeTextView getTimeText() {
		return timeText;
	}

	public final void setRecordTimeListener(AudioChatRecordTimeListener recordListener) {
		timeText.setOnAudioChatRecordTimeListener(recordListener);
	}

	public final int[] getCenteredBounds(Activity parentActivity) {
		int[] rect = new int[4];
		int width = this.getWidth();
		int height = this.getHeight();
		DisplayMetrics metric = new DisplayMetrics();
		parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int win_width = metric.widthPixels; // 屏幕宽度（像素）
		int win_height = metric.heightPixels;
		int centerX = win_width / 2;
		int centerY = win_height / 2;
		// The array is ordered left, right, top, bottom. For a 1080x1920 screen and a 400x300
		// popup the centre is (540, 960), giving [340, 740, 810, 1110].
		rect[0] = centerX - width / 2;
		rect[1] = centerX + width / 2;
		rect[2] = centerY - height / 2;
		rect[3] = centerY + height / 2;
		return rect;
	}

}
