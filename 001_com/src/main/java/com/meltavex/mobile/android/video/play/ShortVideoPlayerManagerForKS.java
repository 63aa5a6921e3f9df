/*
 * Implements IPlayerAction without real playback: most actions only log under LOG_TAG, queries
 * return 0 or false, and only close and pause report to the IVideoCallback, as onPlayResume and
 * onPlayStop. The constructor points the activity's volume keys at the music stream. Setters store
 * the surface, callback and path and return this for chaining, and the methods at the end route
 * other players' method names to these.
 */
package com.meltavex.mobile.android.video.play;

import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * 播放器的空实现：只打印日志，处理surface回调并转发暂停/继续回调
 */
public class ShortVideoPlayerManagerForKS implements IPlayerAction {
	private static final String LOG_TAG = "ShortVideoPlayerManagerForKS";

	private SurfaceHolder surfaceHolder = null;
	
	protected int videoWidth = 0;
	protected int videoHeight = 0;

	private BaseActivity activity;

	private boolean isPrepared = false;
	protected SurfaceView surfaceView;
	private IVideoCallback videoCallback;
	private String dataPath;
	/**
	 * Added to the holder by setSurfaceView; it logs the surface events and does nothing else.
	 */
	private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
			Log.v(LOG_TAG, "surfaceDestroyed");
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			Log.v(LOG_TAG, "surfaceCreated");
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
			Log.v(LOG_TAG, "surfaceChanged");
		}
	};

	/**
	 * activity must be non-null, because the constructor sets its volume stream straight away.
	 */
	public ShortVideoPlayerManagerForKS(final BaseActivity activity) {
		this.activity = activity;
		configureVolumeStream();
	}


	private ShortVideoPlayerManagerForKS configureVolumeStream() {
		// 音量键控制音乐流
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		return this;
	}

	@Override
	public void open() {
		Log.v(LOG_TAG, "reload");
	}

	/**
	 * Reports onPlayResume, and only when a callback is set.
	 */
	@Override
	public void close() {
		Log.v(LOG_TAG, "resume");
		if(videoCallback != null) {
			videoCallback.onPlayResume();
		}
	}

	/**
	 * 获得正在或者已经播放的视频长度
	 */
	@Override
	public long getDuration() {
		// Always reports a length of 0, as getCurrentPosition reports position 0.
		Log.v(LOG_TAG, "getLength " + 0L);
		return 0l;
	}

	@Override
	public void seekTo(long pos) {
		Log.v(LOG_TAG, "seek" + pos);
	}

	public void reset(boolean isStop) {
		Log.v(LOG_TAG, "reset");
	}

	/**
	 * surfaceView must be non-null; each call adds holderCallback to the new view's holder.
	 */
	public ShortVideoPlayerManagerForKS setSurfaceView(SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(holderCallback);
		return this;
	}

	public ShortVideoPlayerManagerForKS setVideoCallback(IVideoCallback callBack) {
		this.videoCallback = callBack;
		return this;
	}

	@Override
	public boolean isPlaying() {
		Log.v(LOG_TAG, "isPlaying " + false);
		return false;
	}

	public ShortVideoPlayerManagerForKS setDataPath(String dataPath) {
		this.dataPath = dataPath;
		return this;
	}

	@Override
	public long getCurrentPosition() {

		return 0L;
	}

	@Override
	public void pause() {
		Log.v(LOG_TAG, "pause");
		// pause is the only action that reports onPlayStop.
		if(videoCallback != null) {
			videoCallback.onPlayStop();
		}
	}

	@Override
	public void prepareAsync() {
		Log.v(LOG_TAG, "prepareAsync");
	}

	@Override
	public void release() {
		Log.v(LOG_TAG, "release");
	}

	@Override
	public void start() {
		Log.v(LOG_TAG, "start");
	}

	@Override
	public void stop() {
		Log.v(LOG_TAG, "stop");
	}

	// The same actions under the names other players' callers use.

	/** Same as close: resumes and reports onPlayResume. */
	public void resume() {
		close();
	}

	public void seek(long pos) {
		seekTo(pos);
	}

	/** Same as getDuration. */
	public long getLength() {
		return getDuration();
	}

	public void resetPlayer(boolean isStop) {
		reset(isStop);
	}

	/** Same as stop; sameSource tells whether the same source is opened again next. */
	public void stop(boolean sameSource) {
		// sameSource is ignored; this only logs, as stop() does.
		stop();
	}

	public ShortVideoPlayerManagerForKS setDataSource(String dataPath) {
		return setDataPath(dataPath);
	}

	public ShortVideoPlayerManagerForKS setVideoPath(String dataPath) {
		return setDataPath(dataPath);
	}

	/** The controller turns the player's callbacks into messages for its view. */
	public ShortVideoPlayerManagerForKS setController(PlayerErrorAndInfoController controller) {
		// The controller is stored as the IVideoCallback, so close and pause report to it.
		return setVideoCallback(controller);
	}

}
