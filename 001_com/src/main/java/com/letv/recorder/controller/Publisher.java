/*
 * Runs one process-wide live publisher that links a camera, a microphone and a native recorder.
 * initPublisher builds the video and audio devices, subscribes to the video device's observer and
 * starts the clock ticker. The state-1 update then enables tap-to-focus, picks previewRotation and
 * builds the view-to-camera matrix. publish runs a PublishTask on its own thread, while
 * createRecorder and configureRecorder set up the native wrapper. stopPublish closes only the
 * native side; release also stops the ticker, manager, request and both devices, and resets the
 * rate counters.
 */
package com.letv.recorder.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.letv.recorder.bean.AudioParams;
import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.request.RecorderRequest;
import com.letv.recorder.util.ClockListener;
import com.letv.recorder.util.ClockTicker;
import com.letv.recorder.util.LeLog;
import com.letv.whatslive.jni.LetvRecorderJNI;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class Publisher implements Observer {

	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built object.
	 */
	private static volatile Publisher instance = null;
	SurfaceView cameraView;
	private String url = "";
	private AudioParams audioParams;
	CameraParams cameraParams;
	private RecorderContext recorderContext = new RecorderContext();
	private AudioRecordDevice audioRecordDevice;
	private VideoRecordDevice videoRecordDevice;
	private Matrix matrix;
	private boolean meteringAreasEnabled = true;
	/**
	 * Side of the focus square in the camera's -1000..1000 area space, so 200 covers a tenth of
	 * each axis.
	 */
	private int focusAreaSize = 200;
	/**
	 * Set in update to 0, 90 or 270, and read by rotateFrame and by the focus matrix.
	 */
	int previewRotation = 0;
	PublishListener publishListener;

	// to calculate bitrate and fps
	volatile long lastTimestamp = 0;
	volatile long frameCount = 0;
	volatile double elapsedSeconds = 0;
	int droppedFrames = 0;
	public View focusView = null;
	protected Context context;
	protected RecorderRequest request;
	LetvRecorderJNIWrapper recorder;

	protected Publisher() {
	}

	/**
	 * Clamps to the camera area bounds; for example 1100 becomes 1000 and -1200 becomes -1000.
	 */
	private static int clampCoordinate(int coord) {
		if (coord > 1000) {
			coord = 1000;
		} else if (coord < -1000) {
			coord = -1000;
		}
		return coord;
	}

	private AnimatorSet focusAnimator;
	// 自动对焦返回的回调函数
	private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
	// 视频流返回的回调函数
	private FrameCallback frameCallback = new FrameListener(this) ;
	private ClockListener statusListener =new StatusListenerImpl(this);

	/**
	 * 得到Rect对象
	 */
	private Rect getFocusRect(float x, float y) {
		// With factor 1.0 the area size equals focusAreaSize.
		float factor = 1.0f;
		int areaSize = Float.valueOf(focusAreaSize * factor).intValue();
		// Near an edge the square shrinks instead of shifting: x=950 gives left 850 and right
		// clamp(1050)=1000.
		int left = clampFocusCoordinate((int) (x) - areaSize / 2);
		int top = clampFocusCoordinate((int) (y) - areaSize / 2);
		RectF rect = new RectF(left, top, clampCoordinate(left + areaSize), clampCoordinate(top + areaSize));
		// 调用Matrix.mapRect方法.转换后,rect的left、right、top、bottom的值都有变化
		matrix.mapRect(rect);
		// 四舍五入取整
		return new Rect(Math.round(rect.left), Math.round(rect.top),
				Math.round(rect.right), Math.round(rect.bottom));
	}

	/**
	 * 按预览旋转角度旋转NV21帧
	 */
	byte[] rotateFrame(byte[] data, int width, int height) {
		// Rotation 0 returns the caller's array untouched, with no copy.
		if (previewRotation != 0) {
			int frameSize = width * height;
			// NV21 is a full Y plane followed by interleaved VU at quarter resolution, so 640x480
			// needs 460800 bytes.
			byte[] rotated = new byte[frameSize * 3 >> 1];
			// Y at (row,col) lands at output row col and column height-row-1, in a frame height
			// wide; with width 4 and height 2, pixel (0,0) goes to index 1.
			if (previewRotation == 90) {
				for (int row = 0; row < height; row++) {
					for (int col = 0; col < width; col++) {
						// Masking with ~1 aligns both offsets to a VU pair, so the four luma
						// pixels sharing one chroma pair each rewrite it with the same bytes.
						int uvTarget = (col >> 1) * height + frameSize + (height - row - 1 & ~1);
						int uvSource = (row >> 1) * width + frameSize + (col & ~1);
						rotated[(col + 1) * height - row - 1] = (byte) (data[row * width + col] & 0xff);
						rotated[uvTarget] = (byte) (data[uvSource] & 0xff);
						rotated[uvTarget + 1] = (byte) (data[uvSource + 1] & 0xff);
					}
				}
			} else {
				// Taken for any nonzero rotation other than 90, in practice 270: Y (row,col) goes
				// to (width-1-col)*height + height-1-row.
				for (int row = 0; row < height; row++) {
					for (int col = 0; col < width; col++) {
						int uvTarget = (width - col - 1 >> 1) * height + frameSize + (height - row - 1 & ~1);
						int uvSource = (row >> 1) * width + frameSize + (col & ~1);
						rotated[(width - col) * height - row - 1] = (byte) (data[row * width + col] & 0xff);
						rotated[uvTarget] = (byte) (data[uvSource] & 0xff);
						rotated[uvTarget + 1] = (byte) (data[uvSource + 1] & 0xff);
					}
				}
			}
			// Callers must use the returned array, since the input is not modified.
			data = rotated;
		}
		return data;
	}

	private static int clampFocusCoordinate(int coord) {
		if (coord > 1000) {
			coord = 1000;
		} else if (coord < -1000) {
			coord = -1000;
		}
		return coord;
	}

	/**
	 * 设置底层音视频参数
	 */
	final void configureRecorder() {
		// Audio is always sent as signed 16-bit samples.
		getRecorder().setAudioParams(
				LetvRecorderJNI.AudioSampleFormat.AudioSampleFormatS16
						.ordinal(), getAudioParams().getnChannels(),
				getAudioParams().getSampleRateInHz(), getAudioParams()
						.getAudioBitrate());
		// In portrait, width and height are swapped so the encoder gets the dimensions of the
		// rotated frames.
		if (getRecorderContext().isUseLanscape()) {
			getRecorder().setVideoParams(
					LetvRecorderJNI.VideoFrameFormat.VideoFrameFormatNV21
							.ordinal(), getCameraParams().getWidth(),
					getCameraParams().getHeight(),
					getCameraParams().getVideoBitrate());
		} else {
			getRecorder().setVideoParams(
					LetvRecorderJNI.VideoFrameFormat.VideoFrameFormatNV21
							.ordinal(), getCameraParams().getHeight(),
					getCameraParams().getWidth(),
					getCameraParams().getVideoBitrate());
		}
	}

	/**
	 * 创建底层推流器并交给话筒
	 */
	void createRecorder() {
		recorder = new LetvRecorderJNIWrapper();
		// The audio device gets the same wrapper instance that this field holds.
		getAudioRecordDevice().setLetvRecorder(getRecorder());
	}

	public static synchronized Publisher getInstance() {
		if (instance == null) {
			synchronized (Publisher.class) {
				if (instance == null) {
					instance = new Publisher();
				}
			}
		}
		return instance;
	}

	final String getUrl() {
		return url;
	}

	/**
	 * 点击对焦
	 */
	protected final void focusAtPoint(final MotionEvent event) {
		// Taps are ignored while no camera is open.
		if (this.getVideoRecordDevice().getCamera() == null) {
			return;
		}
		// 停止上一次的对焦，聚焦新的点
		getVideoRecordDevice().getCamera().cancelAutoFocus();
		// 得到点击的坐标
		float x = event.getX();
		float y = event.getY();
		// Maps view pixels to -1000..1000; in a 1080-wide view, x=540 gives 0 and x=0 gives -1000.
		float focusX = (x / cameraView.getWidth()) * 2000 - 1000;
		float focusY = (y / cameraView.getHeight()) * 2000 - 1000;
		// 计算对焦区域和测光区域
		Rect focusRect = getFocusRect(focusX, focusY);
		// Metering uses the same square as focusing.
		Rect meteringRect = getFocusRect(focusX, focusY);
		Camera.Parameters parameters = this.getVideoRecordDevice().getCamera()
				.getParameters();
		// 支持最大区域的聚焦
		if (parameters.getMaxNumFocusAreas() > 0) {
			// Focus areas are only honoured in an auto focus mode, so the mode is forced here.
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			List<Camera.Area> focusAreaList = new ArrayList<Camera.Area>();
			// 传入自定义的Rect对象.权重设置为600
			focusAreaList.add(new Camera.Area(focusRect, 600));
			parameters.setFocusAreas(focusAreaList);
		}
		// 支持最大区域的测光
		if (meteringAreasEnabled) {
			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
				meteringAreas.add(new Camera.Area(meteringRect, 400));
				parameters.setMeteringAreas(meteringAreas);
			}
		}

		// 设置相机参数，重新聚焦
		getVideoRecordDevice().getCamera().setParameters(parameters);
		getVideoRecordDevice().getCamera().autoFocus(autoFocusCallback);
		// 绘制聚焦动画
		if (focusView != null && this.cameraParams.isFocusOnAnimation()) {
			// 如果上一次聚焦的动画还未结束，先取消
			if (focusAnimator != null && focusAnimator.isRunning()) {
				// Cancelling first stops two animations from driving the same view.
				focusAnimator.cancel();
			}
			ObjectAnimator decaleAnimation = ObjectAnimator.ofFloat(focusView,
					"scaleX", 1.5f, 1.0f);
			decaleAnimation.setDuration(500);

			ObjectAnimator decaleAnimation_ = ObjectAnimator.ofFloat(focusView,
					"scaleY", 1.5f, 1.0f);
			decaleAnimation_.setDuration(500);

			ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha",
					0.0f, 1.0f);
			alpha.setDuration(500);

			ObjectAnimator alpha_hold = ObjectAnimator.ofFloat(focusView,
					"alpha", 1.0f, 1.0f);
			alpha_hold.setDuration(1000);

			ObjectAnimator alpha_hide = ObjectAnimator.ofFloat(focusView,
					"alpha", 1.0f, 0.0f);
			alpha_hide.setDuration(100);
			// Timeline: scale 1.5 to 1 and fade in together for 500 ms, hold for 1000 ms, then
			// hide in 100 ms, 1600 ms in total.
			focusAnimator = new AnimatorSet();
			// 聚焦框的初始位置
			focusAnimator.addListener(new FocusAnimatorListener(this, x, y));
			focusAnimator.setInterpolator(new LinearInterpolator());
			focusAnimator.play(decaleAnimation).with(decaleAnimation_);
			// Chaining scaleY with alpha puts scaleX, scaleY and alpha on the same start.
			focusAnimator.play(decaleAnimation_).with(alpha);
			focusAnimator.play(alpha_hold).after(alpha);
			focusAnimator.play(alpha_hide).after(alpha_hold);
			focusAnimator.start();
		}
	}

	public AudioParams getAudioParams() {
		return audioParams;
	}

	public AudioRecordDevice getAudioRecordDevice() {
		return audioRecordDevice;
	}

	public CameraParams getCameraParams() {
		return cameraParams;
	}

	public SurfaceView getCameraView() {
		return cameraView;
	}

	public Context getContext() {
		return context;
	}

	public PublishListener getPublishListener() {
		return publishListener;
	}

	public LetvRecorderJNIWrapper getRecorder() {
		return recorder;
	}

	public RecorderContext getRecorderContext() {
		return recorderContext;
	}

	public final VideoRecordDevice getVideoRecordDevice() {
		return videoRecordDevice;
	}

	/**
	 * 初始化摄像头和话筒
	 */
	public void initPublisher(Activity context) {
		this.context = context;
		recorder = getRecorder();
		setCameraParams(new CameraParams());
		// Touch focus is on by default for every new CameraParams.
		cameraParams.setFocusOnTouch(true);
		videoRecordDevice = new VideoRecordDevice(context, getCameraParams());
		videoRecordDevice.setPublisher(this);
		setAudioParams(new AudioParams());
		audioRecordDevice = new AudioRecordDevice(getAudioParams());
		// update uses cameraView, so setCameraView must be called before the preview reaches state
		// 1.
		getVideoRecordDevice().getObserver().addObserver(this);
		getVideoRecordDevice().setFrameCallback(frameCallback);
		// clock ticker
		ClockTicker.getInstance().start();
		ClockTicker.getInstance().addListener(statusListener);
	}

	public boolean isRecording() {
		// Reports false after stopPublish, which nulls the recorder.
		return getRecorder() != null ? getRecorder().isRecording() : false;
	}

	/**
	 * 开始推流
	 */
	public int publish() {
		// Always returns 0 at once; the task's outcome is not reflected here.
		new Thread(new PublishTask(this), "[pThread]").start();
		return 0;
	}

	/**
	 * 销毁录像机，直播平台控制实例, 摄像头；释放麦克风；
	 */
	public void release() {
		// The listener is removed before the ticker stops, so no tick reaches a released
		// publisher.
		ClockTicker.getInstance().removeListener(statusListener);
		RecorderManager.getInstance().release();
		ClockTicker.getInstance().stop();
		// Resets the bitrate and fps counters so a later session starts from zero.
		lastTimestamp = 0;
		elapsedSeconds = 0;
		frameCount = 0;
		droppedFrames = 0;
		if (request != null) {
			request.stopRequest();
		}
		if (this.getAudioRecordDevice() != null) {
			getAudioRecordDevice().release();
		}
		if (this.getVideoRecordDevice() != null) {
			getVideoRecordDevice().release();
		}
		LeLog.d("销毁摄像头和麦克风");
	}

	public void setAudioParams(AudioParams audioParams) {
		this.audioParams = audioParams;
	}

	public void setCameraParams(CameraParams cameraParams) {
		this.cameraParams = cameraParams;
	}

	public void setCameraView(SurfaceView cameraView) {
		this.cameraView = cameraView;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setFocusView(View focusView) {
		this.focusView = focusView;
		// Hidden until the focus animation shows it; a null argument throws NullPointerException
		// here.
		this.focusView.setVisibility(View.GONE);
	}

	public void setPublishListener(PublishListener publishListener) {
		this.publishListener = publishListener;
		// The current recorder, if any, gets the listener now, and the manager always does.
		if (getRecorder() != null) {
			getRecorder().setPublishListener(publishListener);
		}
		RecorderManager.getInstance().setPublishListener(publishListener);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 结束推流
	 */
	public void stopPublish() {
		if (getAudioRecordDevice() != null) {
			getAudioRecordDevice().stop();
		}
		if (getRecorder() != null) {
			// Close runs before release; nulling the field afterwards makes isRecording return
			// false.
			getRecorder().close();
			getRecorder().release();
			LeLog.d("销毁底层推流");
			recorder = null;
		}
		if (request != null) {
			request.stopRequest();
		}
		LeLog.d("停止推流，关闭推流器");
	}

	@Override
	public void update(Observable observable, Object data) {
		// data must be a Bundle; any other type throws ClassCastException.
		Bundle bundle = (Bundle) data;
		switch (bundle.getInt("state")) {
		// Only state 1, preview started, is handled; other states are ignored.
		case 1:
			LeLog.d("开启预览,设置摄像头对焦");
			// The touch listener is installed only after this matrix exists, so getFocusRect never
			// sees a null matrix.
			matrix = new Matrix();
			cameraView.setClickable(true);
			cameraView.setOnTouchListener(new PreviewTouchListener(this));
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraParams.getCameraId(), info);
			// If preview restarts mid-recording, the encoder dimensions are refreshed from the
			// current camera params.
			if (getRecorder() != null && isRecording()) {
				configureRecorder();
				LeLog.w("选择录制的视频宽为:" + this.getCameraParams().getWidth() + ",高："
						+ this.getCameraParams().getHeight());
			}
			if (this.recorderContext != null
					&& !this.recorderContext.isUseLanscape()) {
				// In portrait, camera id 0 gets 90 and id 1 gets 270; other ids keep the previous
				// value.
				if (this.cameraParams.getCameraId() == 0) {
					previewRotation = 90;
				} else if (this.cameraParams.getCameraId() == 1) {
					previewRotation = 270;
				}
			} else {
				previewRotation = 0;
			}
			Camera.getCameraInfo(cameraParams.getCameraId(), info);
			// Focus areas are given in sensor orientation, so view coordinates are mapped back
			// through the preview's mirror and rotation.
			boolean frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			Matrix cameraToView = new Matrix();
			cameraToView.setScale(frontFacing ? -1 : 1, 1);
			// Example: a front camera at 270 is mirrored, then rotated by (360-270)%360 = 90.
			cameraToView.postRotate(frontFacing ? (360 - previewRotation) % 360 : previewRotation);
			// The inverse is written into matrix, which getFocusRect applies to turn view-space
			// squares into sensor space.
			cameraToView.invert(matrix);
			break;
		}
	}
}
