/*
 * Singleton audio player for voice clips. play() drops rapid repeat calls and toggles or stops a
 * clip whose id is already current; otherwise it stops the previous clip, registers the proximity
 * sensor, takes music audio focus and calls startPlay. startPlay stores the listeners in fields,
 * builds a SoundMediaDataTask that loads the url through the audio file cache and a
 * SoundMediaPlayTask over it, and submits each to its own MyService. The play-task callbacks
 * update the state field and forward events to the listener fields. stop() releases focus and the
 * sensor, cancels both services, reports onStop and clears the current id. Because listeners are
 * fields, each play replaces the previous caller's listeners.
 */
package com.meltavex.mobile.android.music.ugc.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.cache.file.FileCacheProvider;
import com.meltavex.mobile.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.music.ugc.audio.mp3.MyService;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask.DataDownLoadCallBack;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask.DownLoadError;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaDataTask.DownLoadState;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaPlayTask;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaPlayTask.MediaPlayCallBack;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaPlayTask.MediaPlayError;
import com.meltavex.mobile.android.music.ugc.audio.mp3.SoundMediaPlayTask.MediaPlayState;
import com.meltavex.mobile.android.music.ugc.model.ErrorEvent;
import com.meltavex.mobile.android.sensor.SpeakerEarcapSwitcher;
import com.meltavex.mobile.android.utils.Methods;

public class SoundPlayer {

	/**
	 * 播放器状态
	 */
	public static enum State {

		/**
		 * 加载中
		 */
		LOADING,
		/**
		 * 播放中
		 */
		PLAYING,
		/**
		 * 空闲
		 */
		FINISHED,

		/**
		 * 暂停
		 */
		SUSPENDED,

	}

	/**
	 * Each public callback fans out to its older-named default methods, so an implementer
	 * overrides either naming set and SoundPlayer only calls the public ones.
	 */
	public interface SoundPlayListerner {

		/**
		 * 暂停时的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onPause(String id) {
			onPaused(id);
			onPlayPaused(id);
		}

		/**
		 * 恢复播放时的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onResume(String id) {
			onResumed(id);
		}

		/**
		 * 播放结束的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onComplete(String id) {
			onCompleted(id);
			onPlayFinished(id);
		}

		/**
		 * 播放初始时的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onPlayStarted(String id) {
			// A start is also reported as buffering finished, pairing with the onBufferStart sent
			// from onLoading.
			onStarted(id);
			onPlayPrepared(id);
			onBufferEnd();
		}

		/**
		 * 播放进度回调
		 * 
		 * @param id
		 *            音频ID
		 * @param playPosition
		 *            播放位置，秒单位
		 */
		public default void onProgress(String id, float playPosition) {
			onProgressUpdated(id, playPosition);
			onPlayProgress(id, playPosition);
		}

		/**
		 * 加载音频时的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onLoading(String id) {
			onLoadStarted(id);
			onBufferStart();
		}

		/**
		 * 播放终止时的回调
		 * 
		 * @param id
		 *            音频ID
		 */
		public default void onStop(String id) {
			onStopped(id);
			onPlayStopped(id);
		}

		/**
		 * 播放bufferr更新
		 */
		public default void onBufferUpdate(String id, int percent,
				int buffer) {
			onBufferUpdated(id, percent, buffer);
		}

		// 旧版本的回调名，分别对应上面的回调；实现方只需覆盖其中一组

		/** 同 onPause */
		default void onPaused(String id) {
		}

		/** 同 onResume */
		default void onResumed(String id) {
		}

		/** 同 onComplete */
		default void onCompleted(String id) {
		}

		/** 同 onPlayStarted */
		default void onStarted(String id) {
		}

		/** 同 onProgress */
		default void onProgressUpdated(String id, float playPosition) {
		}

		/** 同 onLoading */
		default void onLoadStarted(String id) {
		}

		/** 同 onStop */
		default void onStopped(String id) {
		}

		/** 同 onBufferUpdate */
		default void onBufferUpdated(String id, int percent, int buffer) {
		}

		/** 同 onPlayStarted */
		default void onPlayPrepared(String path) {
		}

		/** 同 onComplete */
		default void onPlayFinished(String path) {
		}

		/** 同 onPause */
		default void onPlayPaused(String path) {
		}

		/** 同 onProgress */
		default void onPlayProgress(String path, float time) {
		}

		/** 缓冲开始，同 onLoading */
		default void onBufferStart() {
		}

		/** 缓冲结束、开始播放 */
		default void onBufferEnd() {
		}

		/** 同 onStop */
		default void onPlayStopped(String path) {
		}
	}

	/**
	 * onError passes the error to onPlayFailed but only the id to onPlayError.
	 */
	public interface SoundPlayErrorListerner {

		/**
		 * 播放时的错误回调
		 * 
		 * @param id
		 *            音频ID
		 * @param error
		 *            {@link ErrorEvent}
		 */
		public default void onError(String id, ErrorEvent error) {
			onPlayFailed(id, error);
			onPlayError(id);
		}

		/** 同 onError */
		default void onPlayFailed(String id, ErrorEvent error) {
		}

		/** 播放出错的音频 */
		default void onPlayError(String id) {
		}
	}

	// data service
	private MyService dataService;

	// context
	private Context context;

	// 状态
	private State state;

	// 本地存储provider
	private FileCacheProvider cacheProvider;

	/**
	 * Runs the SoundMediaPlayTask, while dataService runs the download; stop() cancels both.
	 */
	private MyService playService;

	/**
	 * Time in milliseconds of the last accepted play() call, used by the 100 ms repeat filter.
	 */
	private long lastClickTime;

	// 当前音频ID
	private String currentId;

	// 当前所播放资源地址
	private String currentUrl;

	// 标识播放器是否 暂停/播放
	private boolean paused;

	/**
	 * Registered for proximity in play() and unregistered on stop, completion and download error;
	 * the current play task receives its mode changes.
	 */
	private SpeakerEarcapSwitcher speakerSwitcher;

	// listener
	private SoundPlayListerner playListener;

	private VoiceStatusStatiticsListener statisticListener;

	/**
	 * Play task of the latest startPlay; it stays set after stop(), and isPlaying and pause() ask
	 * it.
	 */
	private SoundMediaPlayTask mediaPlayTask;
	
	/**
	 * Created by the first getInstance call; contexts passed in later calls are ignored.
	 */
	private static SoundPlayer instance;

	/**
	 * The player starts FINISHED and not paused, and both services are created fresh here.
	 */
	private SoundPlayer(Context mContext) {
		
		this.lastClickTime = 0;
		
		this.state = State.FINISHED;
		
		this.paused = false;
		
		this.context = mContext;

		this.cacheProvider = AudioCacheFactory.getProvider(mContext);

		this.speakerSwitcher = new SpeakerEarcapSwitcher(mContext);

		if (dataService != null) {
			dataService.cancelTask();
		}

		if (playService != null) {
			playService.cancelTask();
		}

		this.dataService = new MyService();

		this.playService = new MyService();

	}

	public static SoundPlayer getDefault() {
		return getInstance(RenrenApplication.getContext());
	}

	/** 以应用的上下文取得播放器 */
	public static SoundPlayer getInstance() {
		return getDefault();
	}

	/**
	 * 单例模式获取SoundPlayer
	 * 
	 * @param mContext
	 *            上下文对象
	 * @return SoundPlayer
	 */
	public static SoundPlayer getInstance(Context mContext) {

		if (instance == null)
			instance = new SoundPlayer(mContext);

		return instance;
	}


	/**
	 * 获取播放的音频的ID，若没有播放，那么返回为NULL。
	 * 
	 * @return String {@link id}
	 */
	public String getCurrentId() {

		return this.currentId;
	}

	public State getState() {
		return this.state;
	}

	/**
	 * Asks the play task rather than the state field; false before any clip was started.
	 */
	public boolean isPlaying() {

		return (mediaPlayTask != null && mediaPlayTask.isPlaying());
	}

	/**
	 * 开始播放音效
	 * 
	 * @param url
	 *            音效播放地址
	 * @param id
	 *            所操作音频的id
	 * @param playListener
	 *            播放状态监听器 null表示不关心播放状态，可以不传进来
	 * @param errorListener
	 *            错误监听器 null表示忽略所发生的错误，可以不传进来
	 * @param eventListener
	 *            事件监听器 null表示忽略统计事件错误，可以不传进来
	 */
	public synchronized void play(String url, String id,
			SoundPlayListerner playListener,
			SoundPlayErrorListerner errorListener,
			VoiceStatusStatiticsListener eventListener) {

		// Calls under 100 ms after the last accepted one are dropped without updating
		// lastClickTime: after one accepted at 1000, a call at 1050 returns, and one at 1120 goes
		// through.
		if (System.currentTimeMillis() - lastClickTime < 100)
			return;
		lastClickTime = System.currentTimeMillis();
		if (!Methods.isAudioPlayable(context)) {
			return;
		}
		// An empty url throws IllegalStateException, but only after the repeat filter and the
		// playable check have passed.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalStateException("error parram!");
		}else{
			// A repeat of the current id acts as a toggle: a paused clip resumes, and a playing or
			// loading one stops. The listeners passed in are not used in this case.
			if(!TextUtils.isEmpty(id) && id.equals(currentId)){
				if(paused){
					// 恢复播放
					togglePlayPause(id);
				}else{
					stop();
				}
				return;
			}
			// Any other clip is stopped first, so the old clip's listener gets onStop before the
			// fields are replaced.
			stop();
		}
		// The id is set after stop(), which clears it, so listeners of the new clip receive this
		// id.
		currentId = id;
		currentUrl = url;
		// 注册光感
		speakerSwitcher.registerProximity(null);
		// 焦点请求
		requestMusicFocus();
		startPlay(url, playListener, errorListener, eventListener);
	}

	public void setErrorListener(SoundPlayErrorListerner listener) {
		this.errorListener = listener;
	}

	public void resetErrorListener(SoundPlayErrorListerner listener) {
	}

	/** Pauses the current audio; does nothing when none is playing or it is already paused. */
	public void pause() {
		// Only pauses; calling play again with the same id resumes.
		if (mediaPlayTask != null && !mediaPlayTask.isPaused()) {
			togglePlayPause(currentId);
		}
	}

	// 播放控制
	private void togglePlayPause(final String id) {
		
		// After pause() the paused flag copies the task's own isPaused, so the flag and onPause
		// follow only a pause that took effect; resume clears the flag at once.
		if (mediaPlayTask != null) {
			if (!mediaPlayTask.isPaused()) {
				// 放弃焦点
				abandonMusicFocus();
				mediaPlayTask.pause();
				paused = mediaPlayTask.isPaused();
				if (playListener != null && mediaPlayTask.isPaused()) {
					playListener.onPause(id);
				}
			} else {
				// 再次获取焦点
				requestMusicFocus();
				mediaPlayTask.resume();
				paused = false;
				if (playListener != null) {
					playListener.onResume(id);
				}
			}
		}
	}

	// 获取焦点
	private void requestMusicFocus() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Requests lasting focus on the music stream. abandonMusicFocus must pass the same
		// listener object so the system can match the two calls.
		am.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	// 放弃焦点
	private void abandonMusicFocus() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(audioFocusListener);
	}

	/**
	 * 音效加载-->开始播放-->监听各种状态回调
	 * 
	 * @param url
	 *            音效播放地址
	 * @param playListener
	 *            播放状态监听器 null表示不关心播放状态，可以不传进来
	 * @param errorListener
	 *            错误监听器 null表示忽略所发生的错误，可以不传进来
	 * @param eventListener
	 *            事件监听器 null表示忽略统计事件错误，可以不传进来
	 */
	private void startPlay(String url,
			final SoundPlayListerner playListener,
			final SoundPlayErrorListerner errorListener,
			final VoiceStatusStatiticsListener eventListener) {
		
		// 监听器设置成员变量属性
		setErrorListener(errorListener);
		// Listeners go into fields before the tasks exist, because every callback reads the
		// fields, not these parameters.
		setPlayListener(playListener);
		setStatisticListener(eventListener);
		// The play task is constructed with this data task, and the two are submitted to separate
		// services, download first.
		SoundMediaDataTask dataTask = new SoundMediaDataTask(cacheProvider);
		// 设置数据加载url
		dataTask.setUrl(url);
		// 设置状态回调
		dataTask.setCallBack(downloadCallBack);
		// 创建播放任务
		mediaPlayTask = new SoundMediaPlayTask(dataTask);
		// 设置播放状态切换的回调
		mediaPlayTask.setCallBack(mediaPlayCallBack);
		// 播放模式切换监听器
		speakerSwitcher.setModeChangeListener(mediaPlayTask);
		// 添加数据加载任务
		dataService.submitTask(dataTask);
		// 添加播放任务
		playService.submitTask(mediaPlayTask);
	}

	public void resetPlayListener(SoundPlayListerner listener) {
	}

	/**
	 *数据下载的回调
	 */
	private DataDownLoadCallBack downloadCallBack = new DataDownLoadCallBack() {

		@Override
		public void onWait() {

		}

		@Override
		public void onStart() {
			if (statisticListener == null)
				return;
			statisticListener
					.onStatisticEvent(1);
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onRetry() {

		}

		@Override
		public void onError(DownLoadError error) {
			speakerSwitcher.unregister();
			if (errorListener == null)
				return;
			// Network errors map to code 1000 and file errors to 3000. Any other error keeps code
			// 0 and is still passed to the error listener, unlike play errors below. The sensor is
			// released first even when no error listener is set.
			int code = 0;
			switch (error) {
			case ERROR_NET:
				code = 1000;
				break;
			case ERROR_FILE:
				code = 3000;
				break;
			// 暂时性忽略其他错误，代表没缓存成功，不播放
			default:
				break;
			}
			errorListener.onError(currentId, new ErrorEvent(code, ""));
		}

		@Override
		public void onComplete() {
			
		}

		@Override
		public void onProgress(float progress, float size) {
			
		}

		@Override
		public void onStateChanged(DownLoadState old, DownLoadState curr) {
			 
			
		}
	};

	
	//请求所持有的焦点的变换监听器
	private OnAudioFocusChangeListener audioFocusListener = new OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			// Only permanent focus loss is handled; transient loss and ducking leave playback as
			// it is.
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				if (paused) {
					// 焦点丢失时，处于暂停状态，播放暂停/恢复
					togglePlayPause(currentId);
				} else {
					// 焦点丢失时，不处于暂停状态，停止播放
					stop();
				}
			}
		}
	};


	//播放时的回调函数
	private MediaPlayCallBack mediaPlayCallBack = new MediaPlayCallBack() {

		@Override
		public void onRestart() {
			
		}

		@Override
		public void onStart() {
			// A start sets PLAYING first. The statistics listener's onPlayStart is reached only
			// when a play listener is also set, since the null check returns early.
			state = State.PLAYING;
			if (playListener == null)
				return;
			// 通知开始播放
			playListener.onPlayStarted(currentId);
			if (statisticListener == null)
				return;
			statisticListener.onPlayStart();
		}

		@Override
		public void onStop() {
			// Completion runs the full stop(), so the play listener gets onStop after playback
			// ends and the id is cleared, which lets the same id play again.
			state = State.FINISHED;
			// 取消注册光感
			speakerSwitcher.unregister();
			// 正常结束前先stop
			stop();
		}

		@Override
		public void onError2(MediaPlayError error) {
			// When no error listener is set this returns here, and the onStop below is not
			// reached.
			if (errorListener == null)
				return;
			int code = 0;
			switch (error) {
			case ERROR_CREATE:
				code = 1000;
				break;
			default:
				break;
			}
			// 有错误码时，通知上层业务有错误
			if (code != 0) {
				// Only ERROR_CREATE produces code 1000 and a report; other errors go straight to
				// onStop.
				errorListener.onError(currentId, new ErrorEvent(code, ""));
			}
			// 避免其他错误，导致播放UI出错，同时下次点击，即便是同一个id，也可以接着播放
			onStop();
		}

		@Override
		public void onPause() {
			
			
		}

		@Override
		public void onProgress(float current,
				float duration) {
			
			// Each progress tick sets PLAYING again, which moves state back from LOADING after
			// buffering.
			state = State.PLAYING;
			
			if (playListener == null)
				return;// 不关心播放状态，直接返回
			// Dividing by 1000 gives the seconds the listener expects, so 2500 becomes 2.5.
			playListener.onProgress(currentId, current / 1000);
		
		}

		@Override
		public void onWait() {
			
			// Waiting for data sets LOADING and reaches listeners as onLoading, which also fires
			// onBufferStart.
			state = State.LOADING;

			if (playListener == null)
				return;// 不关心播放状态，直接返回
			playListener.onLoading(currentId);
		
		}

		@Override
		public void onStateChanged(
				MediaPlayState old,
				MediaPlayState curr) {
			
		}
	};


	/**
	 * 错误回调监听
	 */
	private SoundPlayErrorListerner errorListener;

	/**
	 * 统计回调监听
	 */
	public void setStatisticListener(VoiceStatusStatiticsListener listener) {
		this.statisticListener = listener;
	}

	/**
	 * 播放回调监听
	 */
	public void setPlayListener(SoundPlayListerner listener) {
		this.playListener = listener;
	}

	public void resetStatisticListener(VoiceStatusStatiticsListener listener) {
	}

	/**
	 * 停止播放
	 */
	public void stop(){
		// 放弃焦点
		abandonMusicFocus();
		resetErrorListener(errorListener);
		resetPlayListener(playListener);
		resetStatisticListener(statisticListener);
		speakerSwitcher.unregister();
		if(dataService != null){
			dataService.cancelTask();
		}
		if(playService != null){
			playService.cancelTask();
		}
		// onStop goes out before currentId is cleared, so the listener learns which clip stopped;
		// the listener fields themselves stay set.
		if(playListener != null){
			playListener.onStop(currentId);
		}
		currentId = null;
		currentUrl = null;
		paused = false;
	}

	/**
	 * Plays a clip with the listeners already set; the url is also its id.
	 */
	public void play(String url) {
		// The url doubles as the id, so calling this twice with the same url toggles pause or
		// stops the clip, as in the full play.
		play(url, url, playListener, errorListener, statisticListener);
	}

	/** 只移除仍在使用的那个监听器 */
	public void removeErrorListener(SoundPlayErrorListerner listener) {
		// Only the listener still installed is cleared, so a caller removing its own older
		// listener cannot drop the one a later play set.
		if (listener != null && listener == errorListener) {
			errorListener = null;
		}
	}

	public void removePlayListener(SoundPlayListerner listener) {
		if (listener != null && listener == playListener) {
			playListener = null;
		}
	}

	public void clearErrorListener() {
		errorListener = null;
	}

	public void clearPlayListener() {
		playListener = null;
	}
}
