/*
 * A recording screen built on RecorderGPUImageView. onCreateView looks up its buttons and
 * containers by names resolved through recorderViewModel and registers itself as their click and
 * touch listener. Later, rebuildCaptureViews recreates the finder overlay and progress bar once
 * the container sizes are known, and invoke turns numeric signals into view updates. Record-button
 * touches start and stop recording, while clicks switch the camera, toggle the torch, go to the
 * next step or delete pieces in two taps. Recording state such as pieces, totalRecordingMs, camera
 * and handler belongs to the base class and is read and changed here directly.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.shortvideo.Mod;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.ui.components.CaptureFinderBaseView;
import com.meltavex.mobile.android.shortvideo.ui.components.ProgressBaseView;
import com.meltavex.mobile.android.shortvideo.util.FPSController;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;

import java.io.File;

/** 录制界面 */
public class RecorderView extends RecorderGPUImageView implements
		View.OnClickListener, View.OnTouchListener {
	private LinearLayout bottomBar; // 底栏
	private ViewGroup frameContainer; // 用于显示摄像头预览画面及框的容器
	private Button backButton; // 返回按钮
	private ImageView flashButton; // 闪光灯按钮
	private ImageView changeCameraButton; // 切换前后摄像头按钮
	private ImageView nextStepButton; // 下一步按钮
	private ImageView recordButton; // 录制按钮，按下后开始录制
	private ImageView deleteButton; // 删除按钮
	private ImageView importButton; // 导入按钮
	private ImageView pictureButton; // 拍照按钮
	private ViewGroup progressContainer; // 顶部的进度条容器
	private CaptureFinderBaseView finderView; // 显示对焦框的View，覆盖在摄像头预览画面之上
	private ProgressBaseView progressView; // 顶部的进度条
	private FPSController progressFps; // 顶部进度条刷新控制
	/**
	 * Throttles finder redraws. It is created only in rebuildCaptureViews, at the same moment as
	 * finderView, so the refresh case in invoke checks finderView before using it.
	 */
	private FPSController finderFps;
	private boolean showPictureButton = true; // 是否开启拍照按钮
	private boolean showImportButton = true; // 是否开启导入按钮

	private boolean pending;
	/**
	 * Set by the record button's ACTION_UP after startRecording, and cleared by the next ACTION_UP
	 * that stops. While it is true, camera switching and torch toggling are ignored.
	 */
	private boolean paused = false;
	/**
	 * Built with rate 1. Every click except on deleteButton must pass its isTimeForFrame check
	 * before onClick acts.
	 */
	private FPSController clickThrottle = new FPSController(1); // 用于点击事件的节流

	/**
	 * Static, so its value is shared by every RecorderView. It is true after a first delete tap
	 * has highlighted a piece, so the next tap discards it; pressing record clears it.
	 */
	public static boolean deleteArmed = false;

	@Override
	protected final void rebuildCaptureViews() {
		// Any earlier finder and progress views are removed first, so repeated calls don't stack
		// overlays. If pieces already exist, their end positions are marked again and the
		// duration, minimum and maximum signals are replayed through invoke. Any exception is
		// logged and swallowed.
		try {
			super.rebuildCaptureViews();
			// 布局参数中给出的高度大于100时以其为准
			int width = frameContainer.getWidth();
			int height = frameContainer.getHeight();
			// MATCH_PARENT and WRAP_CONTENT are negative, so they and any height of 100 or less
			// fall back to the measured height.
			if (frameContainer.getLayoutParams() != null && frameContainer.getLayoutParams().height > 100) {
				height = frameContainer.getLayoutParams().height;
			}
			LogUtils.d(TAG, "finder align height=" + height);

			if (finderView != null) {
				frameContainer.removeView(finderView);
				finderView = null;
			}
			if (progressView != null) {
				progressContainer.removeView(progressView);
				progressView = null;
			}
			finderView = new CaptureFinderBaseView(getActivity().getApplicationContext(), recorderViewModel, 0, 0, width, width, width, height, 0xcc000000);
			finderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A rebuilt finder starts already marked ok when the restored recording time has
			// reached the minimum duration.
			finderView.markCaptureOk(totalRecordingMs >= recorderViewModel.getMinDurationMs());
			frameContainer.addView(finderView);
			finderFps = new FPSController(24);

			progressView = new ProgressBaseView(getActivity().getApplicationContext(), recorderViewModel, progressContainer.getWidth(), progressContainer.getHeight());
			progressView.setShader(new int[] { 0xff35a2e7, 0xff35a2e7 });
			progressView.setShaderWarning(new int[] { 0xffe3c800, 0xffe3c800 });
			progressContainer.addView(progressView);
			progressFps = new FPSController(24);

			// Marks are cumulative end times of live pieces with a positive duration. For example,
			// pieces of 2000 ms, 1500 ms (discarded) and 1000 ms give marks at 2000 and 3000.
			if (totalRecordingMs > 0) {
				long totalUnit = 0;
				for (RecordPiece piece : pieces) {
					LogUtils.d(TAG, "pieces==" + piece.discarded);
					if (piece.getDuration() > 0 && !piece.discarded) {
						totalUnit += piece.getDuration();
						progressView.addPieceMark(totalUnit);
					}
				}

				invoke(-16777212, null, null);
				invoke(-16777208, null, null);
				// Runs 500 ms later on handler and reads totalRecordingMs at that moment, not when
				// it was scheduled.
				ThreadUtils.runWithDelay(new Runnable() {
					public void run() {
						try {
							invoke(-16777215, null, RecorderView.this.totalRecordingMs);
							if (RecorderView.this.totalRecordingMs > RecorderView.this.recorderViewModel.getMinDurationMs()) {
								invoke(-16777214, null, null);
							}
							if (RecorderView.this.totalRecordingMs >= RecorderView.this.recorderViewModel.getMaxDurationMs()) {
								invoke(-16777213, null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}, 500L, handler);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "mesure failed", e);
		}
	}

	@Override
	protected final void restoreMiddleState() {
		// Reads the bundle produced by invoke's 50331650 case under "middle_state", keeping
		// current values for missing keys. In focus mode, flash and camera switch are disabled.
		// Otherwise, if time was already recorded, delete and next step are shown and import,
		// picture and back are hidden.
		super.restoreMiddleState();
		try {
			Bundle bundle = recorderViewModel.getBundle("middle_state");
			if (bundle != null) {
				usingFrontCamera = bundle.containsKey("usingFrontCamera") ? bundle.getBoolean("usingFrontCamera") : usingFrontCamera;
				inFocusMode = bundle.containsKey("isInFocusMode") ? bundle.getBoolean("isInFocusMode") : inFocusMode;
				recorderViewModel.send(16777221, changeCameraButton, usingFrontCamera);
				if (inFocusMode) {
					recorderViewModel.send(1398101, null, true);
					flashButton.setEnabled(false);
					changeCameraButton.setEnabled(false);
				} else {
					recorderViewModel.send(16777221, flashButton, usingFlashlight);
					recorderViewModel.send(16777221, changeCameraButton, usingFrontCamera);
					if (totalRecordingMs > 0) {// 已有录制内容
						importButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.VISIBLE);
						pictureButton.setVisibility(View.GONE);
						backButton.setVisibility(View.GONE);
						nextStepButton.setVisibility(View.VISIBLE);
						recorderViewModel.send(1398101, null, true);
					} else {
						recorderViewModel.send(1398101, null, false);
					}
					flashButton.setEnabled(true);
					changeCameraButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "restore middle state fail", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns null when the base creates no layout. View ids are resolved by name through
		// recorderViewModel.getInt rather than fixed resource constants.
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		if (layout == null) {
			return null;
		}

		frameContainer = (ViewGroup) layout.findViewById(recorderViewModel.getInt("frameLayout"));
		backButton = (Button) layout.findViewById(recorderViewModel.getInt("btnBack"));
		flashButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnFlash"));
		changeCameraButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnChangeCamera"));
		nextStepButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnNextStep"));
		layout.findViewById(recorderViewModel.getInt("labelNotice"));
		recordButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnRecord"));
		deleteButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnDelete"));
		importButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnImport"));
		pictureButton = (ImageView) layout.findViewById(recorderViewModel.getInt("btnPicture"));

		// Delete and next step start hidden. They appear when recording starts or when restored
		// state already has recorded time.
		deleteButton.setVisibility(View.GONE);

		// 获取是否开启拍照按钮
		showPictureButton = recorderViewModel.getBoolean("showPictureBtn");
		showImportButton = recorderViewModel.getBoolean("showPickVideoBtn");

		if (showPictureButton) {
			pictureButton.setVisibility(View.VISIBLE);
		} else {
			pictureButton.setVisibility(View.GONE);
		}
		if (showImportButton) {
			importButton.setVisibility(View.VISIBLE);
		} else {
			importButton.setVisibility(View.GONE);
		}

		nextStepButton.setVisibility(View.GONE);

		if (deleteButton != null) {
			deleteButton.setOnClickListener(this);
		}

		recordButton.setOnTouchListener(this);
		frameContainer.setOnTouchListener(this);

		backButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		changeCameraButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);

		progressContainer = (ViewGroup) layout.findViewById(recorderViewModel.getInt("layoutProgress"));
		// Debug is turned off here, so the -16777208 case writes no debug text unless the flag is
		// set again later.
		Mod.getInstance().isDebug = false;

		return layout;
	}

	/* handle events */

	/*
	 * 处理节点输入信号，主要为内部调用
	 */
	@Override
	public Object invoke(int signalId, Object sender, Object args) {
		// Most cases break and then still reach super.invoke. Only 50331650 returns its own
		// Bundle, and a null duration returns true early.
		switch (signalId) {
			case -16777215 :// 录制时长发生变化
				if (null == args)
					return true;
				// Duration updates that arrive before rebuildCaptureViews has created the bar are
				// dropped. A positive duration posts its send through handler, and the bar is only
				// asked to postInvalidate, at most as often as progressFps allows, so this case
				// tolerates callers off the UI thread.
				if (progressView != null) {
					if ((Long) args > 0) {
						handler.post(new Runnable() {

							public void run() {
								recorderViewModel.send(1398101, null, true);
							}
						});
					}
					progressView.setRecordingTime((Long) args);
					if (progressFps.isTimeForFrame()) {// 节流
						progressView.postInvalidate();
					}
				}
				break;
			case -16777214 :// 录制时长已达到最短要求
				if (finderView != null) {
					finderView.markCaptureOk(true);
				}
				break;
			case -16777212 :// 刷新对焦框View，刷新被节流
				if (finderView != null && finderFps.isTimeForFrame()) {
					finderView.postInvalidate();
				}
				break;
			case -16777211 :
				nextStepButton.setEnabled(false);
				recorderViewModel.send(16777221, nextStepButton, true);
				break;
			case -16777210 :
				recorderViewModel.send(932067, null, args);
				break;
			case -16777209 :
				recorderViewModel.send(883011, null, null);
				break;
			case -16777208 :// 调试信息
				// The fps text is 1000 divided by frameIntervalMs; for example, an interval of 40
				// shows 25.
				if (Mod.getInstance().isDebug)
					finderView.setDebug("fps 0/0/" + 1000L / this.frameIntervalMs + " frame" + frameIndex + "/" + lastFrameCount + "/" + totalFrames);
				break;
			case -16777207 :// 录制开始
				changeCameraButton.setEnabled(false);
				deleteButton.setEnabled(false);
				ThreadUtils.updateView(handler, nextStepButton, false);
				progressView.setWarning(false);
				break;
			case -16777206 :// 录制停止
				finderView.setState(CaptureFinderBaseView.CaptureStates.Pause);
				// A mark is added only if time advanced since the previous stop, so stopping twice
				// without new footage adds no duplicate mark. lastRecordedMs then remembers this
				// stop.
				if (progressView != null && lastRecordedMs != totalRecordingMs) {
					progressView.addPieceMark(totalRecordingMs);
				}
				lastRecordedMs = totalRecordingMs;
				changeCameraButton.setEnabled(true);
				deleteButton.setEnabled(true);
				// Next step is enabled only when the total is strictly above the minimum duration.
				if (totalRecordingMs > recorderViewModel.getMinDurationMs()) {
					ThreadUtils.updateView(handler, nextStepButton, true);
				}
				break;
			case -16777204 :
				changeCameraButton.setEnabled(false);
				break;
			case -16777202 :// 移除进度条和对焦框
				if (progressView != null) {
					progressContainer.removeView(progressView);
					progressView = null;
				}
				if (finderView != null) {
					frameContainer.removeView(finderView);
					finderView = null;
				}
				break;
			case -16777201 :
				progressView.setWarning(true);
				break;
			case -16777198 :// 关闭闪光灯
				if (flashButton != null) {
					usingFlashlight = false;
					recorderViewModel.send(16777221, flashButton, usingFlashlight);
				}
				break;
			// Returns the bundle instead of calling super; restoreMiddleState reads these two keys
			// back.
			case 50331650 :// 保存中间状态
				Bundle bundle = new Bundle();
				bundle.putBoolean("usingFrontCamera", usingFrontCamera);
				bundle.putBoolean("isInFocusMode", inFocusMode);
				return bundle;
			default :
				break;
		}
		return super.invoke(signalId, sender, args);
	}

	/*
	 * 录制、相机等事件触发，主要用于改变ui
	 *
	 */
	@Override
	public void onClick(View v) {
		// Delete clicks skip the throttle so the two-tap confirm is never dropped.
		if (!clickThrottle.isTimeForFrame() && v != deleteButton) {// 节流
			return;
		}
		// 返回按钮
		if (v == backButton) {
			onBackClicked();
		}
		// 切换摄像头
		else if (v == changeCameraButton) {
			// The check and clear of cameraSwitchReady happen under the lock, so two fast taps
			// cannot both start a switch. This method sets it back to true only on its failure
			// paths.
			synchronized (this) {// 线程锁，防止在没有完成切换的同时再次触发该动作
				if (paused) {
					return;
				}
				if (!cameraSwitchReady) {
					return;
				}
				cameraSwitchReady = false;
			}
			try {
				usingFrontCamera = !usingFrontCamera;
				// A negative result undoes the toggle, reports the attempted value with 16777222
				// and reopens the guard. On success the torch flag is cleared and both buttons are
				// updated before restartPreview.
				if (switchCameraSafely() < 0) { // 切换失败，还原
					recorderViewModel.send(16777222, changeCameraButton, usingFrontCamera);
					usingFrontCamera = !usingFrontCamera;
					cameraSwitchReady = true;
					return;
				}
				finderView.setFocusState(CaptureFinderBaseView.FocusState.Disabled, 0, 0);
				recorderViewModel.send(16777221, changeCameraButton, usingFrontCamera);
				usingFlashlight = false;
				recorderViewModel.send(16777221, flashButton, usingFlashlight);
			} catch (Exception e) {
				e.printStackTrace();
				cameraSwitchReady = true;
				return;
			}
			restartPreview();
		}
		// 切换闪光灯
		else if (v == flashButton) {
			try {
				// The torch is ignored while paused is set or while a camera switch is in
				// progress.
				if (paused) {
					return;
				}
				if (!cameraSwitchReady) {
					return;
				}
				Camera.Parameters params = null;
				if (null != camera) {
					params = camera.getParameters();
					// Only a camera whose supported modes include FLASH_MODE_TORCH can toggle;
					// otherwise the flag is forced off and a toast is shown. With no camera,
					// params stays null, so only the button state is updated.
					if (null != params.getSupportedFlashModes() && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						usingFlashlight = !usingFlashlight;
					} else {
						usingFlashlight = false;
						LogUtils.e(TAG, "不支持闪光灯" + "  usingFlashlight==" + usingFlashlight);
						Toast.makeText(getActivity(), "不支持闪光灯", Toast.LENGTH_SHORT).show();
					}
				} else {
					usingFlashlight = false;
				}
				recorderViewModel.send(16777221, flashButton, usingFlashlight);

				if (null != params) {
					LogUtils.e(TAG, "闪光灯错误" + "  usingFlashlight==" + usingFlashlight);
					params.setFlashMode(usingFlashlight ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(params);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "闪光灯错误", e);
			}
		}
		// 下一步
		else if (v == nextStepButton) {
			recorderViewModel.send(16777221, nextStepButton, true);
			onNextStep();
		}
		// 删除：第一次点击标记最后一段，第二次点击删除该段
		else if (v == deleteButton) {
			// Deleting takes two taps. The first highlights the last piece and arms deleteArmed;
			// the second discards the piece chosen below and deletes its cached frame files. total
			// counts frames across live pieces and fixes which file indexes are removed.
			int total = 0;
			for (int i = 0; i < pieces.size(); i++) {
				if (!pieces.get(i).discarded) {
					total = total + pieces.get(i).Frames.size();
				}
			}
			LogUtils.d(TAG, "total " + " totalRecordingMS=" + totalRecordingMs + " recordingTime== " + recordingTime + "  total==0"
					+ "  pieces.size==" + pieces.size());
			// The search starts at the second-to-last entry and walks back to the newest live
			// piece. For example, with [A live, B discarded, C], position is 0. With one piece or
			// no recorded time, nothing happens.
			int position = pieces.size() - 2;
			if (pieces == null || pieces.size() <= 1 || totalRecordingMs <= 0) {
				return;
			} else {
				for (int i = pieces.size() - 2; i >= 0; i--) {
					if (!pieces.get(i).discarded) {
						position = i;
						LogUtils.d(TAG,
								"total" + "  position=" + position + "  pieces.get(i)==" + pieces.get(position).getDuration());
						break;
					}
				}
			}
			if (deleteArmed) {
				pieces.get(position).discarded = true;
				totalFrames -= pieces.get(position).Frames.size();
				LogUtils.d(TAG, "totalFrame=" + total + " pieces.get(position).Frames.size()== " + pieces.get(position).Frames.size()
						+ "  saveCacheTo==" + saveCachePath);
				// Frame files are named saveCachePath + index + "." + stereoImageExt. With total
				// 120 and a 30-frame piece, indexes 121 down to 90 are deleted where they exist.
				// lastSavedIndex ends at the lowest index visited, or -1 once that is 0 or less.
				for (int i = total + 1; i >= total - pieces.get(position).Frames.size(); i--) {
					lastSavedIndex = i;
					if (lastSavedIndex <= 0) {
						lastSavedIndex = -1;
					}
					File f = new File(saveCachePath + i + "." + RecordPiece.stereoImageExt);
					if (f.exists()) {
						f.delete();
					}

				}

				if (progressView != null) {
					progressView.removeLastPiece();
					LogUtils.d(TAG, "btnDelete2" + "  pieces.get(position).getDuration()=" + pieces.get(position).getDuration()
							+ " pieces.get(position).RecordSpeed== " + pieces.get(position).recordState);
					totalRecordingMs -= pieces.get(position).getDuration();
					progressView.setRecordingTime(totalRecordingMs);
					progressView.postInvalidate();
				}

				// At or below the minimum, next step is disabled. Reaching zero clears pieces and
				// pieceNames, resets recording state, restores the initial button layout and sends
				// the now empty piece list with the filter bundle.
				if (totalRecordingMs <= recorderViewModel.getMinDurationMs()) {
					ThreadUtils.updateView(handler, nextStepButton, false);
					if (totalRecordingMs <= 0) {
						recorderViewModel.send(1398101, null, false);
						pieces.clear();
						pieceNames.clear();
						resetRecordingState();
						deleteButton.setVisibility(View.GONE);
						backButton.setVisibility(View.VISIBLE);
						if (showPictureButton) {
							pictureButton.setVisibility(View.VISIBLE);
						}
						if (showImportButton) {
							importButton.setVisibility(View.VISIBLE);
						}
						nextStepButton.setVisibility(View.GONE);
						Bundle bundle = getFilterBundle();
						bundle.putString("pieces", RecordPiece.joinPieces(pieces));
						recorderViewModel.send(16777229, null, bundle);
						totalRecordingMs = 0;
					} else {
						recorderViewModel.send(1398101, null, true);
					}
				}

				deleteArmed = false;
				LogUtils.d(TAG, "btnDelete2" + "    pieces.size==" + pieces.size() + "  totalRecordingMS:" + totalRecordingMs);
			} else {
				if (progressView != null) {
					progressView.highlightLastPiece();
					progressView.postInvalidate();
				}

				LogUtils.d(TAG, "btnDelete2" + "    mDeleteFlag==" + deleteArmed + "  totalRecordingMS:" + totalRecordingMs);
				deleteArmed = true;
			}
			// The button state mirrors whether the next delete tap will actually discard.
			recorderViewModel.send(16777221, deleteButton, deleteArmed);
			LogUtils.d(TAG, "btnDelete" + "    pieces.size==" + pieces.size() + "  totalRecordingMS==" + totalRecordingMs);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Returns true for every event, so neither view handles touches itself. A press on the
		// preview focuses at the touch point.
		if (v == frameContainer) {
			switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN :
					focusAt(new float[] { me.getX(), me.getY() });
					break;
				default :
					break;
			}
		}
		if (v == recordButton) {
			// In focus mode the record button only focuses, and only for single-pointer presses.
			if (inFocusMode) {
				if (me.getPointerCount() == 1) {
					switch (me.getAction()) {
						case MotionEvent.ACTION_DOWN :
							focusAt(new float[] { me.getX(), me.getY() });
							break;
						default :
							break;
					}
				}
			} else {
				switch (me.getAction()) {
					// ACTION_DOWN always calls startRecording and switches the bars to the
					// recording layout.
					case MotionEvent.ACTION_DOWN :
						deleteArmed = false;
						recorderViewModel.send(16777221, recordButton, true);
						importButton.setVisibility(View.GONE);
						deleteButton.setVisibility(View.VISIBLE);
						pictureButton.setVisibility(View.GONE);
						nextStepButton.setVisibility(View.VISIBLE);
						backButton.setVisibility(View.GONE);
						recorderViewModel.send(16777221, deleteButton, false);
						startRecording();
						break;
					case MotionEvent.ACTION_UP :
						// When not paused, the release calls startRecording again and sets paused.
						// When paused, it stops the timer, unhides the current piece and clears
						// fifoMark under the same lock used for camera switching.
						if (paused) {// 停止
							recorderViewModel.send(16777221, recordButton, false);
							currentPiece.hidden = false;
							stopTimer();
							synchronized (this) {
								fifoMark = 0;
								LogUtils.d(TAG, "clean fifo resume mark: mark=" + 0);
							}
							paused = false;
						} else {// 录制
							recorderViewModel.send(16777221, recordButton, true);
							importButton.setVisibility(View.GONE);
							deleteButton.setVisibility(View.VISIBLE);
							pictureButton.setVisibility(View.GONE);
							nextStepButton.setVisibility(View.VISIBLE);
							backButton.setVisibility(View.GONE);
							recorderViewModel.send(16777221, deleteButton, false);
							startRecording();
							paused = true;

						}
						break;
					default :
						break;
				}
			}
		}
		return true;
	}

	/**
	 * Applies the same layout rules as restoreMiddleState. Recording disables flash and camera
	 * switch; idle re-sends their states and shows delete and next step only when time was
	 * recorded.
	 */
	private void setRecordingUiState(boolean recording) {
		if (recording) {
			recorderViewModel.send(1398101, null, true);
			flashButton.setEnabled(false);
			changeCameraButton.setEnabled(false);
		} else {
			recorderViewModel.send(16777221, flashButton, usingFlashlight);
			recorderViewModel.send(16777221, changeCameraButton, usingFrontCamera);
			if (totalRecordingMs > 0) {// 已有录制内容
				importButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
				pictureButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				nextStepButton.setVisibility(View.VISIBLE);
				recorderViewModel.send(1398101, null, true);
			} else {
				recorderViewModel.send(1398101, null, false);
			}
			flashButton.setEnabled(true);
			changeCameraButton.setEnabled(true);
		}
	}

	private void setLastPieceSpeed(int speed) {
		// Speeds of zero or below are stored as 1; for example, -2 becomes 1. The value goes into
		// the last piece's recordState.
		if (speed <= 0) {
			speed = 1;
		}
		this.pieces.getLast().recordState = speed;
		LogUtils.d(TAG, "piece resume speed " + speed);
	}

}
