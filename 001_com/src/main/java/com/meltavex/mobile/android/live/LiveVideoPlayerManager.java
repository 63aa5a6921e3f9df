/*
 * Drives a live-video player inside an Activity's view. setupView finds the surface view,
 * registers surfaceCallback and builds a PlayContext, and the player itself is only created once
 * that surface exists. init either hands playUrl to LiveVideoReStartLogic, whose callback later
 * calls setupView, or calls setupView at once, so setActivity, setRootView and setBundle must come
 * first. videoState receives numeric state codes, resizes the video area, keeps the static playing
 * flag and forwards events to VideoCallback. Destroying the surface stops and releases the player,
 * keeps its position in seekPosition and updates the static host and time record in
 * LiveVideoReStartLogic.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lecloud.entity.LiveInfo;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.widget.ReSurfaceView;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 视频播放控制器
 * 
 */

public class LiveVideoPlayerManager implements OnPlayStateListener {
	/**
	 * Static, so it is shared by every instance. It becomes true on the first frame (state 2) and
	 * on resumeVideo with autoPlay, and false on pause, release and setupView.
	 */
	public static boolean playing = false;

	/**
	 * Created lazily on the first state 4000 event. It is never cleared, so each such event
	 * appends every key of the definition map again.
	 */
	private ArrayList<Integer> definitionKeys;

	// 视频约束
	private RelativeLayout.LayoutParams layoutParams;

	private ReSurfaceView surfaceView;

	private VideoCallback callback;

	private Activity mActivity;

	private android.os.Handler handler;

	private boolean isPrepared;

	/** 底层播放引擎* */
	ISplayer player;
	/**
	 * Built in setupView; applyDataSource, createOnePlayer and the 4001 event all dereference it.
	 */
	PlayContext playContext;
	private LiveVideoReStartLogic restartLogic;
	private int pageIndex = 0;
	private String TAG = "BaseLiveRoomFragment";

	// 是否自动播放
	public boolean autoPlay = true;
	// 当前播放地址
	String playUrl = null;

	// 当前视频界面的rootView
	private View rootView;
	// 当前视频Surface
	Surface surface;
	// 直播Bundle
	Bundle mBundle;
	/**
	 * Set once LiveVideoReStartLogic delivers a URL; replayVideo then resets the context and
	 * builds a new player instead of re-preparing the old one.
	 */
	boolean needRebuild = false;// 播放错误后，是否重建
	/**
	 * Milliseconds from CaculateTimeUtil's start to the first frame. It stays 5000 until state 2
	 * arrives, and stopAndRelease compares it with LiveVideoReStartLogic.maxPort.
	 */
	long playTime = 5000;
	/**
	 * Records whether the last applyDataSource fed playUrl directly, so initPlayer can repeat that
	 * choice for a new surface.
	 */
	boolean directUrl = false;// 是否直连
	/**
	 * The first surfaceCreated goes through createOnePlayer, which asks the restart logic for a
	 * URL; later ones go through initPlayer, which reuses directUrl.
	 */
	boolean firstSurface = true;

	public LiveVideoPlayerManager() {

	}

	private LiveVideoPlayerManager(Activity activity, View rootView,
			android.os.Bundle intent, android.os.Handler handler) {
		this();
		this.mActivity = activity;
		this.rootView = rootView;
		this.mBundle = intent;
	}

	private void logIndexes(ArrayList<Integer> definitionIndexs) {
		if (definitionIndexs == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < definitionIndexs.size(); i++) {
			sb.append(i + " ");
		}
	}

	private void refreshPlayback() {
		if (restartLogic != null) {
			String url = restartLogic.getNextUrl();
			if (url != null) {
				this.setPlayUrl(url);
				applyDataSource(true);
			} else {
				this.setPlayUrl(url);
				applyDataSource(false);
			}
		} else {
			applyDataSource(false);
		}

	}

	private void setHandler(android.os.Handler handler) {
	}

	/**
	 * The three switches run in turn on the same code, but their case sets don't overlap, so at
	 * most one case acts for a given state.
	 */
	@Override
	public void videoState(int state, Bundle bundle) {

		switch (state) {
		case 400:
			// Error events carry errorCode and errorMsg in the bundle; only onPlayError is
			// forwarded.
			int errorCode = bundle.getInt("errorCode");
			String msg = bundle.getString("errorMsg");
			new StringBuilder("错误代码：").append(errorCode).append(" 错误信息： ")
					.append(msg);
			if (callback != null) {
				callback.onPlayError();
			}
			break;
		case 4000:
			if (playContext != null) {
				Map<Integer, String> map = playContext.getDefinationsMap();
				if (map != null && map.entrySet() != null) {
					Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
					while (it != null && it.hasNext()) {
						Map.Entry<Integer, String> entry = it.next();
						Integer key = entry.getKey();
						String definitionValue = entry.getValue();
						if (definitionKeys == null) {
							definitionKeys = new ArrayList<Integer>();
						}
						definitionKeys.add(key);
					}
				}
				logIndexes(definitionKeys);
			}
			if (callback != null) {
			}
			break;
		case 4005:
			if (callback != null) {
			}
			break;
		}
		switch (state) {
		// Size events carry width and height, which adjustVideoSize turns into the layout of the
		// scroll view and the surface.
		case 0:
			if (surfaceView != null && player != null) {
				adjustVideoSize(bundle.getInt("width"), bundle.getInt("height"));
			}
			surfaceView.getLayoutParams();
			break;
		case 1:
			if (callback != null) {
				callback.onPrepared();
			}
			break;
		case 2:
			// Captures the time to first frame, which stopAndRelease later uses to rank the server
			// host.
			playTime = CaculateTimeUtil.elapsedSinceStart();
			CaculateTimeUtil.lap("播放第一帧");
			playing = true;
			if (callback != null) {
				callback.onFirstFrame();
			}
			break;
		case 3:
			if (callback != null) {
				callback.onSeekComplete();
			}
			break;
		case 4:
			// With autoPlay off the player is paused as soon as this event arrives.
			if (autoPlay) {
				resumeVideo();
			} else {
				pauseVideo();
			}
			if (callback != null) {
			}
			break;
		case 5:
			if (callback != null) {
				callback.onPlaying();
			}
			break;
		case 6:
			if (callback != null) {
				callback.onBufferEnd();
			}
			break;
		case 100:
			if (callback != null) {
				callback.onPlayTime();
			}
			break;
		case 101:
			if (callback != null) {
			}
			break;
		}
		switch (state) {
		// Points the context at the first playable LiveInfo's live id.
		case 4001:
			// 选择流
			LiveInfo liveInfo = playContext.getActionInfo()
					.getFirstCanPlayLiveInfo();
			if (liveInfo != null) {
				playContext.setLiveId(liveInfo.getLiveId());
			}
			break;
		case 4209:
			String liveId = bundle.getString("liveId");
			if (callback != null) {
			}
			break;
		}

	}

	/**
	 * 设置播放地址
	 * 
	 * @param url
	 */
	public final void setPlayUrl(String url) {
		new StringBuilder("更新URL:").append(url);
		playUrl = url;
	}

	/**
	 * 为播放器设置数据源
	 * 
	 * @param isUrl
	 *            true：使用playUrl直连，false：使用播放器代理
	 */
	final void applyDataSource(boolean isUrl) {
		// Nothing is set when playMode is 4100. Otherwise playUrl is used directly only if isUrl
		// is true and playUrl is non-null. For example, isUrl true with playUrl null falls back to
		// the proxy with a null data source and leaves directUrl false.
		if (mBundle.getInt("playMode") != 4100) {
			// 设置直播地址
			if (isUrl) {
				if (playUrl != null) {
					directUrl = true;
					playContext.setUsePlayerProxy(false);
					player.setDataSource(playUrl);
				} else {
					directUrl = false;
					playContext.setUsePlayerProxy(true);
					player.setDataSource(null);
				}
			} else {
				directUrl = false;
				playContext.setUsePlayerProxy(true);
				player.setDataSource(null);
			}
		}
	}

	final void createOnePlayer(Surface surface) {
		if (mBundle != null) {
			// A null URL from the restart logic also clears playUrl through setPlayUrl(null), so
			// the proxy path is taken. Without restart logic the proxy is always used.
			player = PlayerFactory.createPlayer(playContext, mBundle, this, surface);
			if (restartLogic != null) {
				String url = restartLogic.getNextUrl();
				if (url != null) {
					this.setPlayUrl(url);
					applyDataSource(true);

				} else {
					this.setPlayUrl(url);
					applyDataSource(false);
				}
			} else {
				applyDataSource(false);
			}
			// The resume position saved by stopAndRelease is applied only in playMode 4100, where
			// applyDataSource sets no source.
			if (seekPosition > 0 && mBundle.getInt("playMode") == 4100) {
				player.seekTo(seekPosition);
			}
			player.prepareAsync();
		}
	}

	/**
	 * 暂停并释放播放器
	 */
	private void stopAndRelease() {
		// 这里判断是否需要将IP记录为最优IP
		new StringBuilder("本次播放时间为： ")
				.append(playTime)
				.append(" 播放IP为：")
				.append(LiveVideoReStartLogic
						.extractHost(playUrl));
		// 如果IP播放时间小于记录的最大值,重新更新bestIP
		if (playUrl != null
				&& playTime < LiveVideoReStartLogic.maxPort) {
			// Reached when this play's time to first frame beat the recorded maxPort. For example,
			// playTime 1200 against 65535 stores 1200, and this URL's host becomes lastServerIp if
			// it differs.
			new StringBuilder("播放时间为： ")
					.append(playTime)
					.append(" 更新bestIP为：")
					.append(LiveVideoReStartLogic
							.extractHost(playUrl));
			if (LiveVideoReStartLogic.lastServerIp != null
					&& (LiveVideoReStartLogic.lastServerIp
							.equals(""
									+ LiveVideoReStartLogic
											.extractHost(playUrl)))) {
				LiveVideoReStartLogic.maxPort = playTime;
			} else {
				LiveVideoReStartLogic.maxPort = playTime;
				LiveVideoReStartLogic.lastServerIp = LiveVideoReStartLogic
						.extractHost(playUrl);
			}
		} else if (playUrl != null
				&& LiveVideoReStartLogic.lastServerIp != null
				&& LiveVideoReStartLogic.maxPort > 800
				&& (LiveVideoReStartLogic.lastServerIp
						.equals(""
								+ LiveVideoReStartLogic
										.extractHost(playUrl)))) {
			// 当前IP已不再是最优IP，清除记录
			LiveVideoReStartLogic.lastServerIp = null;
			// Reached when this play was not faster, the recorded host is this URL's host, and the
			// record is above 800. For example, a record of 1200 followed by a play of 3000 clears
			// the host and resets the bound to 65535.
			LiveVideoReStartLogic.maxPort = 65535L;
		}

		long starttime = System.currentTimeMillis();
		new StringBuilder("stopAndRelease开始").append(starttime);
		if (player != null) {
			new StringBuilder("stopAndRelease进行中")
					.append(System.currentTimeMillis());
			playing = false;
			// The position is read before release so the next player created on a new surface can
			// seek back to it.
			seekPosition = player.getCurrentPosition();
			player.stop();
			player.reset();
			player.release();
			// With player null, getDuration and getCurrentPosition return 0, and pauseVideo and
			// resumeVideo do nothing until a surface creates a new player.
			player = null;
		}
		new StringBuilder("stopAndRelease结束")
				.append((System.currentTimeMillis() - starttime));
	}

	private int getCurrentPlayState() {
		return player.getStatus();
	}

	private void handleStateEvent(int event, Bundle bundle) {
		switch (event) {
		case 400:
			int errorCode = bundle.getInt("errorCode");
			String msg = bundle.getString("errorMsg");
			new StringBuilder("错误代码：").append(errorCode).append(" 错误信息： ")
					.append(msg);
			if (callback != null) {
				callback.onPlayError();
			}
			break;
		case 4000:
			if (playContext != null) {
				Map<Integer, String> map = playContext.getDefinationsMap();
				if (map != null && map.entrySet() != null) {
					Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
					while (it != null && it.hasNext()) {
						Map.Entry<Integer, String> entry = it.next();
						Integer key = entry.getKey();
						entry.getValue();
						if (definitionKeys == null) {
							definitionKeys = new ArrayList<Integer>();
						}
						definitionKeys.add(key);
					}
				}
				logIndexes(definitionKeys);
			}
			if (callback != null) {
			}
			break;
		case 4005:
			if (callback != null) {
			}
			break;
		}
	}

	/**
	 * Handles the same player codes as the second switch in videoState.
	 */
	private void handlePlayerEvent(int event, Bundle bundle) {
		switch (event) {

		case 0:
			if (surfaceView != null && player != null) {
				int width = bundle.getInt("width");
				int height = bundle.getInt("height");
				adjustVideoSize(width, height);
			}
			surfaceView.getLayoutParams();
			break;
		case 1:
			if (callback != null) {
				callback.onPrepared();
			}
			break;
		case 2:
			playTime = CaculateTimeUtil.elapsedSinceStart();
			CaculateTimeUtil.lap("播放第一帧");
			playing = true;
			if (callback != null) {
				callback.onFirstFrame();
			}
			break;
		case 3:
			if (callback != null) {
				callback.onSeekComplete();
			}
			break;
		case 4:
			if (autoPlay) {
				resumeVideo();
			} else {
				pauseVideo();
			}
			if (callback != null) {
			}
			break;
		case 5:
			if (callback != null) {
				callback.onPlaying();
			}
			break;
		case 6:
			if (callback != null) {
				callback.onBufferEnd();
			}
			break;
		case 100:
			if (callback != null) {
				callback.onPlayTime();
			}
			break;
		case 101:
			if (callback != null) {
			}
			break;
		}

	}

	private void handleLiveEvent(int event, Bundle bundle) {
		switch (event) {

		case 4001:
			// 选择流
			LiveInfo liveInfo = playContext.getActionInfo()
					.getFirstCanPlayLiveInfo();
			if (liveInfo != null) {
				playContext.setLiveId(liveInfo.getLiveId());
			}
			break;
		case 4209:
			String liveId = bundle.getString("liveId");
			if (callback != null) {
			}
			break;
		}

	}

	private void handleInfoEvent(int event, Bundle bundle) {
		switch (event) {
		case 4213:
			int percent = bundle.getInt("4213");
			break;

		}

	}

	/**
	 * 重构布局
	 */
	public final void resetVideoLayout() {
		if (surfaceView != null) {
			surfaceView.setVideoLayout(-1, 0f);
		}
	}

	/**
	 * 调整
	 * 
	 * @param width
	 * @param height
	 */
	private void adjustVideoSize(int width, int height) {
		// Guards the divisions below against zero.
		if (width == 0 || height == 0) {
			return;
		}
		// Integer division: height/width is 1 when height is at least width but under twice it.
		// Such sizes leave the layout as it is, unless height is exactly 16, which lets
		// setupView's (9, 16) call through. A 1280x720 stream gives 0 and continues; 720x1280
		// gives 1 and returns.
		if (height != 16 && height / width == 1) {
			return;
		}
		int videoWidth = Variables.screenWidthForPortrait;
		// The height is scaled to the portrait screen width. For a 1280x720 stream on a 1080-wide
		// screen this is 1080*720/1280 = 607, minus videoHeightOffset.
		int videoHeight = (videoWidth * height / width) - Variables.videoHeightOffset;
		final ScrollView view = (ScrollView) rootView.findViewById(2131559570);
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				-2, -2);
		params.width = videoWidth;
		params.height = videoHeight;
		// width/height is positive only when width is at least height, so only landscape or square
		// sizes are centred; (9, 16) gets no gravity.
		if (width / height > 0) {
			params.gravity = Gravity.CENTER;
		}
		new StringBuilder().append(pageIndex);
		view.setLayoutParams(params);
		view.setFillViewport(true);
		// Posting defers the scroll until after the new layout params have been applied on this
		// thread's looper.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				view.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		// Returning true consumes every touch, so the user cannot scroll it; only the posted
		// fullScroll moves it.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		surfaceView.onVideoSizeChange(videoWidth, videoHeight);
	}

	/**
	 * 重构surface布局
	 */
	public final void setupView() {
		// Does nothing without a bundle. The registered callback is what later creates the player,
		// and the 9x16 call sizes the area before any stream size is known.
		playing = false;
		if (mBundle != null) {
			surfaceView = (ReSurfaceView) rootView.findViewById(2131559572);
			surfaceView.getHolder().addCallback(surfaceCallback);
			adjustVideoSize(9, 16);
			playContext = new PlayContext(mActivity);
			playContext.setVideoContentView(surfaceView.getMysef());
		}
	}

	/**
	 * 获取视频时长
	 * 
	 * @return
	 */
	public final long getDuration() {
		// Returns 0 while no player exists, e.g. between surfaceDestroyed and the next
		// surfaceCreated.
		return player != null ? player.getDuration() : 0;
	}

	/**
	 * 播放器监听
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			stopAndRelease();

		}

		/**
		 * 创建播放器
		 * 
		 * @param holder
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Kept so replayVideo can build a new player on the same surface.
			surface = holder.getSurface();
			if (firstSurface) {
				createOnePlayer(surface);
				firstSurface = false;
			} else {
				initPlayer(surface);
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			if (player != null) {
				// Passes the new surface size on to the player.
				PlayerParamsHelper.setViewSizeChange(player, width, height);
			}
		}

	};

	private void initPlayContext() {
		// 生成一个基本的上下文
		playContext = new PlayContext(mActivity);
		playContext.setVideoContentView(surfaceView.getMysef());
	}

	private void initVideoView() {
		surfaceView = (ReSurfaceView) rootView.findViewById(2131559572);
		surfaceView.getHolder().addCallback(surfaceCallback);
		adjustVideoSize(9, 16);
	}

	private void initPlayer(Surface surface) {
		if (mBundle != null) {
			player = PlayerFactory.createPlayer(playContext, mBundle, this, surface);
			// The source comes from directUrl and the current playUrl; the restart logic is not
			// asked again here.
			PlayerParamsHelper.setPreCache(player, 1);

			if (directUrl) {
				applyDataSource(true);
			} else {
				applyDataSource(false);
			}
			// 续播
			if (seekPosition > 0 && mBundle.getInt("playMode") == 4100) {
				player.seekTo(seekPosition);
			}
			player.prepareAsync();
		}
	}

	public final void init() {
		// With a URL, the view is built only when the restart logic calls back; both callback
		// methods end in setupView.
		if (playUrl != null) {
			restartLogic = new LiveVideoReStartLogic(playUrl,
					playLogicCallback);
		} else {
			setupView();
		}

	}

	/**
	 * 重连逻辑回调
	 */
	private LiveVideoReStartLogic$PlayLogicCallback playLogicCallback = new LiveVideoReStartLogic$PlayLogicCallback() {

		/**
		 * 使用直播地址开始播放
		 */
		@Override
		public final void onPlayUrl(String url) {
			new StringBuilder("走了直接播放地址逻辑").append(url);
			// Sets the URL before setupView so that the players built for the new surface can use
			// it.
			needRebuild = true;
			LiveVideoPlayerManager.this.setPlayUrl(url);
			setupView();
		}

		/**
		 * 使用sdk的播放地址直接播放
		 */
		@Override
		public final void onPlayFailed() {
			// setupView still runs, so playback goes ahead even when the restart logic reports
			// failure.
			setupView();
		}

	};

	/**
	 * 获取当前播放位置
	 */
	public final long getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;

	}

	public final void setPageIndex(int index) {
		pageIndex = index;
	}

	/**
	 * 手动重试
	 */
	public final void replayVideo() {
		// Acts only while a player exists. A retryable URL builds a fresh player through the
		// restart logic; needRebuild resets the context to proxy mode first; otherwise the same
		// player is prepared again.
		if (player != null) {
			if (playUrl != null && restartLogic.canRetry) {
				player.reset();
				player.release();
				createOnePlayer(surface);
			} else {

				if (needRebuild) {
					playContext.setUsePlayerProxy(true);
					playContext.reset();
					player.release();
					createOnePlayer(surface);

				} else {
					player.prepareAsync();
				}

			}
		}
	}

	/**
	 * 设置播放器回调接口
	 * 
	 * @param callback
	 */
	public final void setVideoCallback(VideoCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置自动播放
	 * 
	 * @param autoPlay
	 */
	public final void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	/**
	 * 销毁
	 */
	public final void destroy() {
		if (playContext != null) {
			playContext.destory();
		}
	}

	/**
	 * 暂停视频
	 */
	public final void pauseVideo() {
		if (player != null) {
			playing = false;
			player.pause();
			callback.onVideoPaused();
		}
	}

	/**
	 * 恢复播放
	 */
	public final void resumeVideo() {
		if (player != null) {
			player.start();
			callback.onVideoResumed();
			// The shared playing flag is raised only under autoPlay, though the player is started
			// either way.
			if (autoPlay) {
				playing = true;
			}
		}
	}

	/**
	 * Position saved at release, in the units of player.getCurrentPosition; reused only when it is
	 * above 0.
	 */
	long seekPosition;

	public final void seekTo(long position) {
		player.seekTo(position);
	}

	/**
	 * Returns the field itself, which stays null until a 4000 event arrives.
	 */
	public final ArrayList<Integer> getDefinitionKeys() {
		return definitionKeys;
	}

	public final void setActivity(Activity activity) {
		mActivity = activity;
	}

	public final void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public final void setBundle(Bundle bundle) {
		mBundle = bundle;
	}

}
