/*
 * A press-and-hold voice recording control that reports gestures to the handler set by
 * setVoiceManagerHandler. A press on the start view starts the mic count and the RecorderListener;
 * moving highlights the lock or cancel target; releasing over lock keeps recording until a tap,
 * over cancel discards, and elsewhere finishes. Messages carry the MotionEvent action or 1 in
 * what, with arg1 1 to send or 0 to discard. The mic view's stop listener also posts a finishing
 * message when its 60 second limit ends a recording, but not while resetMic runs, which
 * micResetting marks.
 */
package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.utils.Methods;

public class ChatVoicePublisherView extends RelativeLayout {
	private static final String TAG = "ChatVoicePublisherView";
	/**
	 * Child mic view whose timers and stop listener feed back into this view.
	 */
	ChatVoiceMicView micView;
	ImageView lockImageView;
	ProgressBar progressBar;
	ImageView lockImage;
	ImageView cancelImage;
	TextView hintText;
	/**
	 * Set by a release over the lock target; while set, onTouch returns false so the tap reaches
	 * the click listener.
	 */
	boolean locked = false;
	View mStartView;
	Rect startRect;

	/**
	 * Becomes arg1 of finishing messages; only the cancel path sets it false.
	 */
	boolean shouldSend = true;
	Handler voiceHandler;
	/**
	 * True only inside resetMic, so the stop listener can skip its message.
	 */
	private boolean micResetting = false;

	/**
	 * Both target rects are measured on first use and reused for every later touch.
	 */
	Rect lockRect;
	Rect cancelRect;
	private String startHint;
	private String releaseHint;
	private int lockColor;
	private int cancelColor;
	private int lockedColor;
	private int cancelledColor;
	private int normalColor;
	private int hintColor;
	private ChatVoicePublisherView.RecorderListener recorderListener;
	/**
	 * Wall-clock time in ms of the last press that started a recording.
	 */
	public long startTime;

	public ChatVoicePublisherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatVoicePublisherView(Context context) {
		super(context);
	}

	public ChatVoicePublisherView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Binds the same views as onFinishInflate, but its stop listener posts what 1 without checking
	 * micResetting.
	 */
	private void initViews() {
		this.micView = (ChatVoiceMicView) findViewById(R.id.chat_voice_mic_view);
		this.mStartView = findViewById(R.id.chat_voice_start_view);
		this.lockImageView = (ImageView) findViewById(R.id.chat_voice_lock_image_view);
		this.progressBar = (ProgressBar) findViewById(R.id.chat_voice_lock_progress_bar);
		this.lockImage = (ImageView) findViewById(R.id.chat_voice_lock_image);
		this.cancelImage = (ImageView) findViewById(R.id.chat_voice_cancel_image);
		this.hintText = (TextView) findViewById(R.id.chat_voice_hint_text);
		this.hintText.setText("按住录音");
		this.micView.setVoiceStopRecordListener(new ChatVoiceMicView.ChatVoiceStopRecordListener() {
			@Override
			public final void onRecordStopped() {
				stopRecord();

				ChatVoicePublisherView.this.shouldSend = true;
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = ChatVoicePublisherView.this.shouldSend ? 1 : 0;
				if (ChatVoicePublisherView.this.voiceHandler != null) {
					ChatVoicePublisherView.this.voiceHandler.sendMessage(msg);
				}
			}
		});
	}

	private void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	private void attachListeners() {

		mStartView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (locked) {
					stopRecord();

					Message message = new Message();
					message.what = 1;

					message.arg1 = shouldSend ? 1 : 0;
					if (voiceHandler != null) {
						voiceHandler.sendMessage(message);
					}

					resetMic();
				}

			}
		});

		mStartView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Methods.logInfo(TAG, "onTouch >>" + event.toString());
				if (locked) {
					return false;
				}

				switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
					{
						checkKeyUp(event);
						return true;
					}
					case MotionEvent.ACTION_MOVE: {
						if (micView == null) {
							return true;
						}
						if (event.getPointerCount() > 1 || locked) {
							return true;
						}

						if (startRect == null) {
							startRect = new Rect();
							mStartView.getGlobalVisibleRect(startRect);
						}

						checkMoveRange(event);

						break;
					}
					case MotionEvent.ACTION_DOWN: {
						// 监听语音录制
						Methods.logStatistics("10916");
						if (mStartView.getParent() != null) {
							mStartView.getParent().requestDisallowInterceptTouchEvent(true);
						}

						if (!ChatUtil.checkHasSDCard() || !Methods.hasEnoughSdCardSpace(10)) {
							Methods.showToast(R.string.chat_voice_recorder_no_source, true);
							return true;
						}

						startTime = System.currentTimeMillis();
						startRecord();
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						checkKeyUp(event);
						return true;
					}
					default: {
						return true;
					}
				}

				if (voiceHandler != null) {
					voiceHandler.sendEmptyMessage(event.getAction());
				}

				return true;
			}
		});
	}

	/**
	 * stopRecordSound2 calls the stop listener synchronously, so the listener sees micResetting
	 * true; finally clears the flag even if that call throws.
	 */
	final void resetMic() {
		Methods.logInfo(TAG, "Mic 重置");
		micResetting = true;
		try {
			micView.stopRecordSound2();
		} finally {
			micResetting = false;
		}
	}

	/**
	 * Same cleanup as the cancel path, without a message.
	 */
	private void resetRecording() {
		locked = false;
		resetViews();
		resetMic();
	}

	final void resetViews() {
		Methods.logInfo(TAG, "resetViews LOCK_NORMAL");
		lockImageView.setVisibility(View.VISIBLE);
		lockImageView.setImageResource(R.drawable.chat_voice_main_microphone_unActivated);

		progressBar.setVisibility(View.GONE);
		lockImage.setImageResource(R.drawable.chat_voice_lock_normal);
		cancelImage.setImageResource(R.drawable.chat_voice_cancel_cancelled);
		hintText.setText("按住录音");

	}

	/**
	 * Decides the outcome of a release from its screen point; the lock target is tested first, so
	 * a point inside both counts as lock.
	 */
	private void checkKeyUp(MotionEvent event) {
		if (lockRect == null) {
			lockRect = new Rect();
			lockImage.getGlobalVisibleRect(lockRect);
		}
		if (cancelRect == null) {
			cancelRect = new Rect();
			cancelImage.getGlobalVisibleRect(cancelRect);
		}

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		Methods.logInfo(TAG, "checkKeyUp mRectLock = " + lockRect.toString() + " mRectCancel = " + cancelRect.toString());
		Methods.logInfo(TAG, "checkKeyUp rawx = " + x + " rawy = " + y);
		// No message is sent and the mic timers keep running, so the 60 second limit can still end
		// a locked recording.
		if (lockRect.contains(x, y)) {
			locked = true;
			hintText.setText("点击结束");

			Methods.logInfo(TAG, "在锁定区域松开");
			return;
		}

		// resetMic fires the stop listener, which posts no message while the mic is being reset,
		// so this message with arg1 0 is the only one.
		if (cancelRect.contains(x, y)) {
			locked = false;
			resetViews();
			resetMic();
			Methods.logInfo(TAG, "在取消区域松开");

			if (voiceHandler != null) {
				Message message = new Message();
				// ACTION_UP is 1, the same what as the tap and time-limit messages, and
				// ACTION_CANCEL is 3.
				message.what = event.getAction();

				shouldSend = false;
				message.arg1 = shouldSend ? 1 : 0;

				if (voiceHandler != null) {
					voiceHandler.sendMessage(message);
				}
			}
			return;
		}

		// resetMic runs the listener without its what 1 message; the release message with arg1 1
		// is the only one.
		stopRecord();
		resetMic();

		shouldSend = true;
		Message message = new Message();
		message.what = event.getAction();
		message.arg1 = shouldSend ? 1 : 0;
		if (voiceHandler != null) {
			voiceHandler.sendMessage(message);
		}


	}


	/**
	 * Highlights the lock icon over the lock target, otherwise the cancel icon over the cancel
	 * target; while over lock the cancel icon keeps its previous image.
	 */
	private void checkMoveRange(MotionEvent event) {

		if (lockRect == null) {
			lockRect = new Rect();
			lockImage.getGlobalVisibleRect(lockRect);
		}
		if (cancelRect == null) {
			cancelRect = new Rect();
			cancelImage.getGlobalVisibleRect(cancelRect);
		}

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		Methods.logInfo(TAG, "checkMoveRange mRectLock = " + lockRect.toString() + " mRectCancel = " + cancelRect.toString());
		Methods.logInfo(TAG, "checkMoveRange rawx = " + x + " rawy = " + y);
		if (lockRect.contains(x, y)) {
			Methods.logInfo(TAG, "移动到锁定区域  LOCK_TOUCH");
			lockImage.setImageResource(R.drawable.chat_voice_lock_activated);
		} else {
			lockImage.setImageResource(R.drawable.chat_voice_lock_normal);

			if (cancelRect.contains(x, y)) {
				Methods.logInfo(TAG, "移动到取消区域  LOCK_TOUCH");
				cancelImage.setImageResource(R.drawable.chat_voice_cancel_touch);
			} else {
				cancelImage.setImageResource(R.drawable.chat_voice_cancel_cancelled);
			}
		}
	}

	public void setRecorderListener(ChatVoicePublisherView.RecorderListener listener) {
		this.recorderListener = listener;
	}

	/**
	 * Shows the recording views and starts the per-second count; the volume monitor is not started
	 * here.
	 */
	private void startRecord() {

		Methods.logInfo(TAG, "startRecord");

		lockImageView.setImageResource(R.drawable.chat_voice_recording_background);
		progressBar.setVisibility(View.VISIBLE);
		micView.setVisibility(View.VISIBLE);
		lockImage.setVisibility(View.VISIBLE);
		cancelImage.setVisibility(View.VISIBLE);
		hintText.setText("松开结束");
		micView.startRecordTimer();
		if (recorderListener != null) {
			recorderListener.onRecordStart();
		}
	}

	/**
	 * Resets flags and views and tells the recorder listener; the mic timers stop only through resetMic.
	 */
	public final void stopRecord() {
		Methods.logInfo(TAG, "stopRecord");
		locked = false;
		shouldSend = true;
		resetViews();
		if (recorderListener != null) {
			// Runs on every stopRecord, so a plain release or a tap reports twice: once directly
			// and once through the stop listener called by resetMic.
			recorderListener.onRecordStop();
		}
	}


	/**
	 * Binds the child views, then installs the stop, click and touch listeners that drive all
	 * recording state.
	 */
	@Override
	protected void onFinishInflate() {
		this.micView = (ChatVoiceMicView) findViewById(R.id.chat_voice_mic_view);
		this.mStartView = findViewById(R.id.chat_voice_start_view);
		this.lockImageView = (ImageView) findViewById(R.id.chat_voice_lock_image_view);
		this.progressBar = (ProgressBar) findViewById(R.id.chat_voice_lock_progress_bar);
		this.lockImage = (ImageView) findViewById(R.id.chat_voice_lock_image);
		this.cancelImage = (ImageView) findViewById(R.id.chat_voice_cancel_image);
		this.hintText = (TextView) findViewById(R.id.chat_voice_hint_text);
		this.hintText.setText("按住录音");
		this.micView.setVoiceStopRecordListener(new ChatVoiceMicView.ChatVoiceStopRecordListener() {
			@Override
			public final void onRecordStopped() {
				// stopRecord runs first in both cases so views and flags are reset even when the
				// message is skipped.
				stopRecord();
				if (micResetting) {
					return;
				}
				ChatVoicePublisherView.this.shouldSend = true;
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = ChatVoicePublisherView.this.shouldSend ? 1 : 0;
				if (ChatVoicePublisherView.this.voiceHandler != null) {
					ChatVoicePublisherView.this.voiceHandler.sendMessage(msg);
				}
			}
		});


		mStartView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a locked recording ends on tap. stopRecord sets shouldSend to true, so arg1
				// is always 1 here, and resetMic does not post a second what 1 through the stop
				// listener.
				if (locked) {
					stopRecord();

					Message message = new Message();
					message.what = 1;

					message.arg1 = shouldSend ? 1 : 0;
					if (voiceHandler != null) {
						voiceHandler.sendMessage(message);
					}

					resetMic();
				}

			}
		});

		mStartView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Methods.logInfo(TAG, "onTouch >>" + event.toString());
				if (locked) {
					return false;
				}

				// DOWN and MOVE break out to forward the raw action; UP and CANCEL return after
				// checkKeyUp, and all other actions are consumed silently.
				switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
					{
						// A cancelled gesture is resolved by its position just like a release.
						checkKeyUp(event);
						return true;
					}
					case MotionEvent.ACTION_MOVE: {
						if (micView == null) {
							return true;
						}
						// Extra pointers are ignored so a second finger cannot change the
						// highlight.
						if (event.getPointerCount() > 1 || locked) {
							return true;
						}

						if (startRect == null) {
							startRect = new Rect();
							mStartView.getGlobalVisibleRect(startRect);
						}

						checkMoveRange(event);

						break;
					}
					case MotionEvent.ACTION_DOWN: {
						// 监听语音录制
						Methods.logStatistics("10916");
						// Keeps the parent from intercepting the gesture while the button is held.
						if (mStartView.getParent() != null) {
							mStartView.getParent().requestDisallowInterceptTouchEvent(true);
						}

						// Without storage or free space the press shows a toast and returns, so no
						// recording starts and no message is sent.
						if (!ChatUtil.checkHasSDCard() || !Methods.hasEnoughSdCardSpace(10)) {
							Methods.showToast(R.string.chat_voice_recorder_no_source, true);
							return true;
						}

						startTime = System.currentTimeMillis();
						startRecord();
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						checkKeyUp(event);
						return true;
					}
					default: {
						return true;
					}
				}

				// Only DOWN (0) and MOVE (2) reach here.
				if (voiceHandler != null) {
					voiceHandler.sendEmptyMessage(event.getAction());
				}

				return true;
			}
		});
	}

	/**
	 * Destination of every message; while null, all are dropped.
	 */
	public void setVoiceManagerHandler(Handler destinationHandler) {
		this.voiceHandler = destinationHandler;
	}

	/**
	 * onRecordStart comes from startRecord, onRecordStop from each stopRecord call.
	 */
	public static interface RecorderListener {
		public void onRecordStart();

		public void onRecordStop();
	}
}
