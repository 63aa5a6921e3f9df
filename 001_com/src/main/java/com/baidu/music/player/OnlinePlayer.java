/*
 * Plays one online song at a time on a native AudioPlayer, and can put ads before it. start() on
 * an initialised player starts GetUrlThread, which looks up the song's file on a worker thread and
 * passes it to startOnlineImpl. startOnlineImpl builds a p2p source, with or without ads, and
 * calls prepareAsync; the prepared and ad-status callbacks then reach startImpl, which marks the
 * player as playing. mStatus, mIsPrepared, mWillAdPlay, mIsBlocked and mIsSeeking are shared by
 * these paths. PlayHandler runs error reports, buffering polls and ad-status reports on the looper
 * given to the constructor.
 */
package com.baidu.music.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.java.HashMap;
import com.baidu.music.log.BaiduMTJ;
import com.baidu.music.log.LogHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.model.AdMaterial;
import com.baidu.music.model.AdTactics;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.onlinedata.AdvertiseMentManager;
import com.baidu.music.onlinedata.MusicManager;
import com.baidu.music.util.AppPkgUtils;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.music.util.Util;
import com.baidu.util.advertisement.AdvertiseMent;
import com.baidu.util.advertisement.AdvertiseMentMulti;
import com.baidu.util.advertisement.AdvertiseMentMultiListInfo;
import com.baidu.util.advertisement.AdvertiseMentPolicy;
import com.baidu.util.advertisement.Anchor;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.OnTaskDownloadDelegate;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;

import org.apache.http.HttpHost;

/**
 * Holds its own state in mStatus (one of the STATUS_ constants) and passes events to the
 * StreamPlayer listeners set through the setters.
 */
public class OnlinePlayer {

	/**
	 * Error code reported when the native start() throws or when startOnlineImpl fails with an
	 * exception.
	 */
	public static final int ERROR_INTERNAL = -101;

	/**
	 * Message codes for PlayHandler; ACTION_LOG_END_GETURL is handled as a no-op.
	 */
	private static final int ACTION_LOG_END_GETURL = 0;
	private static final int ACTION_REFRESH_PROGRESS = 1;
	private static final int ACTION_ERROR = 2;
	private static final int ACTION_ADVERTISEMENT_PLAY_STATUS = 3;
	private static final String TAG = "AACOnlinePayer";
	protected static final String DEFAULT_LOSSLESS_BITRATE = "flac";
	protected static final String DEFAULT_LISTEN_BITRATE = "128";
	protected static final String LOSSLESS_DOWNLOAD_EXPERIENCE = "2000";

	/**
	 * Values of mStatus: start() fetches a link only from STATUS_INITED, resumes only from
	 * STATUS_PAUSE or STATUS_PLAYING, and does nothing in the other states.
	 */
	public static final int STATUS_UNINITED = 0;
	public static final int STATUS_BUFFING = 1;
	public static final int STATUS_INITED = 2;
	public static final int STATUS_PLAYING = 3;
	public static final int STATUS_PAUSE = 4;
	public static final int STATUS_RELEASE = 5;
	public static final int STATUS_ERROR = 6;
	public static final int STATUS_COMPLETED = 7;
	public static final int STATUS_WAITING = 8;

	/**
	 * Song whose link was resolved last; GetUrlThread sets it after startOnlineImpl, and reset()
	 * clears it.
	 */
	protected Music mSong = null;

	protected AudioPlayer mAudioPlayer;
	/**
	 * File chosen for the current song; getDuration reads its duration for aac files.
	 */
	MusicFile mMusicFile = null;

	/**
	 * True from seekTo until onSeekComplete; while it is set, getCurrentPosition returns mLastPos
	 * instead of asking the player.
	 */
	boolean mIsSeeking = false;

	protected boolean mIsPrepared = false;

	protected StreamPlayer.OnBlockListener mOnBlockListener;
	protected StreamPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	protected StreamPlayer.OnCompletionListener mOnCompletionListener;
	protected StreamPlayer.OnErrorListener mOnErrorListener;
	protected StreamPlayer.OnPlayStateChangedListener mOnPlayStateChangedListener;
	protected StreamPlayer.OnPreparedListener mOnPreparedListener;
	protected StreamPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	protected StreamPlayer.OnStartPlayListener mOnStartPlayListener;
	protected StreamPlayer.OnPlayInfoChangedListener mPlayInfoChangedListener;
	protected StreamPlayer.OnShowLinkListener mShowLinkListener;

	protected int mErrorCode;

	Context mContext;
	String mShowLink = "";
	boolean isShowLink = false;

	private long timeStamp = -1;

	/**
	 * Runs on the looper passed to the constructor, so listener calls posted through it happen on
	 * that thread and not on GetUrlThread.
	 */
	PlayHandler mHandler;

	/**
	 * Id and bitrate used by the next link request; GetUrlThread compares its own copy with
	 * mSongId to drop results for a song that is no longer selected.
	 */
	protected String mSongId = "";
	protected String mBitrate = "";
	protected int mStatus = 0;

	/**
	 * Last position reported, or the target of the last seek.
	 */
	private int mLastPos = 0;

	/**
	 * The same looper drives PlayHandler and the AudioPlayer, so the native callbacks and the
	 * handler messages arrive on one thread.
	 */
	public OnlinePlayer(Context context, Looper mediaPlayerLooper) {
		mContext = context;
		mHandler = new PlayHandler(mediaPlayerLooper);
		mAudioPlayer = new AudioPlayer(mediaPlayerLooper);
		initPlayer();
	}

	/**
	 * Fills pMultiAdInfo with a single ad break at the start of the track and returns true. It
	 * returns false when there is no material, when any ad has no audio url, or when an id or
	 * duration is not a number; the caller then plays the plain url. An empty ad list still
	 * returns true, with an empty break.
	 */
	private boolean constructAdInfo(String url, int duration, AdvertiseMentMultiListInfo pMultiAdInfo) {
		AdMaterial pAdMaterial = AdvertiseMentManager.getInstance(mContext).getCurrentAdMaterial();
		if (pAdMaterial == null || pAdMaterial.mAdDataList == null) {// 没有广告素材
			return false;
		}

		pMultiAdInfo.mediaUrl = url;
		pMultiAdInfo.mediaDuration = duration;
		pMultiAdInfo.adListAdvertiseMentMulti = new ArrayList<AdvertiseMentMulti>();
		AdvertiseMentMulti pAdMulti = new AdvertiseMentMulti();
		Anchor adAnchor = new Anchor();
		adAnchor.anchorPos = 0;/* 广告插入点，暂时随意写一个 */
		adAnchor.anchorTime = 0;
		pAdMulti.adAnchor = adAnchor;

		pAdMulti.adListAdvertiseMent = new ArrayList<AdvertiseMent>();
		// Ads keep the order of the material list; a material id of "12" with duration "15"
		// becomes adId 12 and adDuration 15.
		for (int index = 0; index < pAdMaterial.mAdDataList.size(); index++) {
			AdvertiseMent pAdAdvertiseMent = new AdvertiseMent();
			pAdAdvertiseMent.adUrl = pAdMaterial.mAdDataList.get(index).mAudioUrl;
			if (pAdAdvertiseMent.adUrl == null) {// 播片里面所有广告必须全
				return false;
			}

			try {
				pAdAdvertiseMent.adId = Integer.valueOf(pAdMaterial.mAdDataList.get(index).mId);
				pAdAdvertiseMent.adDuration = Integer.valueOf(pAdMaterial.mAdDataList.get(index).mAudioDuration);
			} catch (NumberFormatException e) {
				LogUtil.e(TAG, e.getMessage());
				return false;
			}
			pAdMulti.adListAdvertiseMent.add(pAdAdvertiseMent);
		}
		pMultiAdInfo.adListAdvertiseMentMulti.add(pAdMulti);

		return true;
	}

	/**
	 * Marks the player as buffering before the request starts, so startOnlineImpl later sees
	 * STATUS_BUFFING and calls prepareAsync.
	 */
	private void doGetLinkImpl() {
		mStatus = STATUS_BUFFING;
		getUrl(mSongId, mBitrate);
	}

	/**
	 * Returns the song record for a bitrate. "flac" yields null, which GetUrlThread reports as
	 * error -5; "2000" is looked up separately; every other bitrate is fetched synchronously, so
	 * this must run off the looper thread.
	 */
	final Music getMusic(long songId, int type, String bitrate) {
		if (bitrate.equals(DEFAULT_LOSSLESS_BITRATE)) {
			return null;
		}

		if (bitrate.equals(LOSSLESS_DOWNLOAD_EXPERIENCE)) {// 2000是无损播放体验码率
			return MusicManager.getInstance(mContext).getLosslessExpMusic(songId);
		}

		return MusicManager.getInstance(mContext).getMusicSync(songId, type, bitrate);
	}

	private int getPid() {
		int versionCode = AppPkgUtils.getVersionCode(mContext);
		int accountType = 10;
		// Splits the version code into decimal digits and packs them into bytes. For version code
		// 5432: major 5, minor 4, fix 3, so pid = 10<<24 | 5<<16 | 4<<8 | 3 = 168100867.
		int majorVer = versionCode / 1000;
		int minorVer = (versionCode % 1000) / 100;
		int fixVer = (versionCode % 100) / 10;

		// 各字节依次为：类型、主版本、次版本、修订版本
		int pid = (accountType << 24 | majorVer << 16 | minorVer << 8 | fixVer);
		return pid;
	}

	/**
	 * An empty id sends no request, so the player stays in STATUS_BUFFING.
	 */
	private void getUrl(String songId, String bitrate) {
		if (TextUtil.isEmpty(songId)) {
			return;
		}
		// 发送百度移动统计的选择点击量事件
		BaiduMTJ.getInstance(mContext).sendSelectCount();
		// A new thread for each request; an older thread that is still running is not stopped, and
		// the id check in run() discards its result.
		new GetUrlThread(songId, bitrate).start();
	}

	/**
	 * Sets up the process-wide p2p cache and wires every native callback to the fields below; the
	 * status only reaches STATUS_INITED after all listeners are set.
	 */
	private void initPlayer() {
		LogUtil.v(TAG, "initPlayer");
		mStatus = STATUS_UNINITED;
		AudioPlayer.setLongLifeContext(mContext);
		String savePath = Configuration.getInstance(mContext).getCachePath();
		// The cache directory comes from Configuration; the product id is the byte-packed version
		// from getPid.
		AudioPlayer.initP2pEnvironment(savePath, 600, this.getPid(), 65535);
		AudioPlayer.enableMobileDataP2P(false);// 关闭移动网络下的P2P
		mAudioPlayer.enableFadeInFadeOut(false);
		mAudioPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
		mAudioPlayer.setOnPreparedListener(mPreparedListener);
		mAudioPlayer.setOnCompletionListener(mCompletionListener);
		mAudioPlayer.setOnInfoListener(mInfoListener);
		mAudioPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
		mAudioPlayer.setOnErrorListener(mErrorListener);
		mAudioPlayer.setOnAdvertiseMentPlayStatusListener(mOnAdvertiseMentPlayStatusListener);
		mStatus = STATUS_INITED;
	}

	private boolean isPlayLocal() {
		// 这里假设永远不会走本地音乐
		return false;
	}

	/**
	 * Common end of the prepared path. Marks the player prepared, starts playback through
	 * startImpl, starts the 500 ms buffering poll and only then tells the prepared listener.
	 */
	final void prepareToStart(AudioPlayer mediaPlayer, boolean willStart) {
		if (mediaPlayer == null) {
			LogUtil.v(TAG, "onPrepared error");
			return;
		}
		LogUtil.v(TAG, "onPrepared OK!");
		mIsPrepared = true;
		// willStart true means the native player is already running (after an ad), so startImpl
		// only updates state and does not call start() again.
		startImpl(willStart);
		// Starts the poll in PlayHandler, which re-posts itself until progress reaches 100.
		mHandler.sendEmptyMessage(ACTION_REFRESH_PROGRESS);

		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared();
		}
	}

	/**
	 * Moves the player to STATUS_PLAYING. It does nothing before preparation, unless an ad is
	 * playing, and nothing while buffering is stalled.
	 */
	final void startImpl(boolean willStart) {
		if (!isPrepared() && !mWillAdPlay) {
			return;
		}

		if (mIsBlocked) {// 卡顿时需要等待audiocore库发送恢复缓冲的通知（OnInfoListener中的702）
			return;
		}

		LogUtil.d(TAG, "start()");

		// With willStart false the native player is started here; a failure is reported as
		// ERROR_INTERNAL, but the status below is still set to playing.
		if (!willStart) {
			// try...catch... native层抛出的异常在java层捕获
			try {
				mAudioPlayer.start();
			} catch (Throwable t) {
				notifyError(ERROR_INTERNAL);
			}
		}

		// 第一次开始播放的时候，向监听者广播
		if (mStatus!=STATUS_PLAYING) {
			// Fires when the previous status was anything but STATUS_PLAYING, for example INITED,
			// PAUSE or BUFFING.
			notifyStartPlay();
		}

		LogUtil.v(TAG, "start real playback");
		// Set after notifyStartPlay so that the check above sees the old status.
		mStatus = STATUS_PLAYING;

		notifyPlayStateChanged();

		// 记录播放时间戳
		sendMTJ();
	}

	protected int getAudioSessionId() {
		LogUtil.d(TAG, "getAudioSessionId()");
		return mAudioPlayer.getAudioSessionId();
	}

	/**
	 * Returns 0 before preparation and outside ad playback.
	 */
	protected int getCurrentPosition() {
		int position = 0;
		if (!isPrepared() && !mWillAdPlay) {
			return position;
		}
		
		// 正在seek，显示完成seek后播放器时间点
		if (mIsSeeking) {
			// During a seek, reports the target stored by seekTo, so a progress bar does not jump
			// back before the seek ends.
			position = mLastPos;
		} else {
			position = mAudioPlayer.getCurrentPosition();
			mLastPos = position;
		}
		return position;
	}

	/**
	 * For aac files the server's duration in seconds wins over the player's value: "245" gives
	 * 245000 ms; a value that is not a number falls through to the player.
	 */
	protected int getDuration() {
		int duration = 0;
		if (!isPrepared() && !mWillAdPlay) {
			return duration;
		}

		if (!isPlayLocal() && mMusicFile != null && "aac".equalsIgnoreCase(mMusicFile.mFileExt)) {
			try {
				duration = Integer.valueOf(mMusicFile.mFileDuration).intValue() * 1000;
				return duration;
			} catch (NumberFormatException e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}

		duration = mAudioPlayer.getDuration();

		return duration;
	}

	/** 取得当前缓冲进度 */
	protected int getLoadingProgress() {
		int progress = 0;

		if (isPlayLocal()) {
			progress = 100;
			return progress;
		}

		// Player exceptions are logged and give 0 progress.
		try {
			if (!isPrepared()) {
				return progress;
			}

			progress = mAudioPlayer.getProgress(false);
		} catch (Exception e) {
			LogUtil.d(TAG, e.toString());
		}

		return progress;
	}

	public String getMusicId() {
		return this.mSongId;
	}

	/** 取得show_link */
	public String getShowLink() {
		return mShowLink;
	}

	public boolean isAdPlaying() {
		return mWillAdPlay;
	}

	public boolean isBlocked() {
		return mIsBlocked;
	}

	protected boolean isPlaying() {
		return mStatus == STATUS_PLAYING;
	}

	protected boolean isPrepared() {
		return mIsPrepared;
	}

	public boolean isThirdLink() {
		return isShowLink;
	}

	/**
	 * The listener receives mErrorCode through notifyError(); the what argument is only passed in.
	 */
	protected void logError(int what) {

		notifyError();

		LogUtil.v(TAG, "logError");

		mStatus = STATUS_ERROR;
	}

	protected void notifyBufferingUpdate(int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(percent);
		}
	}

	/**
	 * Sets the error state, so start() returns until reset() moves the player back to
	 * STATUS_INITED.
	 */
	protected void notifyError() {
		mStatus = STATUS_ERROR;
		notifyError(mErrorCode);
	}

	protected void notifyError(int errorCode) {
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(errorCode);
		}
	}

	protected void notifyPlayCompleted() {
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion();
		}
	}

	protected void notifyPlayStateChanged() {
		if (mOnPlayStateChangedListener != null) {
			mOnPlayStateChangedListener.onPlayStateChanged();
		}
	}

	protected void notifySeekCompleted() {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete();
		}
	}

	/**
	 * 当第一次播放的时候回调
	 */
	protected void notifyStartPlay() {
		if (mOnStartPlayListener != null) {
			mOnStartPlayListener.onStartPlay(mSong);
		}
	}

	/**
	 * Runs preDownloadAd on the shared request pool, because the ad-status callback arrives on the
	 * player's looper.
	 */
	public void onPreDownloadAd() {
		DataRequestThreadPool.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				preDownloadAd();
			}
		});

	}

	/**
	 * Also allowed during ad playback, before the main track is prepared.
	 */
	protected void pause() {
		if (!isPrepared() && !mWillAdPlay) {
			return;
		}
		mAudioPlayer.pause();
		mStatus = STATUS_PAUSE;
		notifyPlayStateChanged();
	}

	public void preDownloadAd() {
		LogUtil.d(TAG, "onPreDownloadAd :");
		// Requests new material, then works with the material the manager holds at the moment it
		// is read below.
		AdvertiseMentManager.getInstance(mContext).getAdMaterialAsync(mContext);/* 获取素材 */
		AdMaterial pAdMaterial = AdvertiseMentManager.getInstance(mContext).getCurrentAdMaterial();

		if (pAdMaterial == null || pAdMaterial.mAdDataList == null) {// 没有广告素材
			return;
		}

		final int lenth = pAdMaterial.mAdDataList.size();
		if (lenth <= 0) {
			return;
		}

		for (int index = 0; index < lenth; index++) {
			// Queues each ad's audio in the native pre-download; the callbacks only log.
			AudioPlayer.postPreDownloadTask(pAdMaterial.mAdDataList.get(index).mAudioUrl,
					new OnTaskDownloadDelegate() {
				@Override
				public void onTaskIdErrorCode(int task_id, int downloadType, int error) {
					LogUtil.v(TAG, "onTaskIdErrorCode task_id" + task_id + "error " + error);
				}

				@Override
				public void onTaskIdProgress(int task_id, int progress) {
					LogUtil.v(TAG, "onTaskIdProgress task_id" + task_id + "progress " + progress);
				}

				@Override
				public void onTaskIdStatusChanged(int task_id, int status, int old_status) {
					LogUtil.v(TAG, "onTaskIdStatusChanged task_id" + task_id + "status " + old_status + " to "
							+ status);
				}

				@Override
				public void onTaskIdTimeout(int task_id) {
				}
			});
		}
	}

	protected void prepareAsync() {
		LogUtil.d(TAG, "prepareAsync()");
		mAudioPlayer.prepareAsync();
	}

	/**
	 * Stops the progress poll first so that no message reaches a released player.
	 */
	protected void release() {
		mHandler.removeMessages(ACTION_REFRESH_PROGRESS);
		mIsPrepared = false;
		mAudioPlayer.release();
		mStatus = STATUS_RELEASE;
	}

	/**
	 * Returns the player to STATUS_INITED with no song, so a new setDataSource followed by start()
	 * is needed to play again.
	 */
	protected void reset() {
		LogUtil.d(TAG, "reset(), status: " + mStatus);
		mMusicFile = null;
		mIsBlocked = false;
		mIsSeeking = false;
		mLastPos = 0;

		mHandler.removeMessages(ACTION_REFRESH_PROGRESS);

		// Set before mediaPlayer.reset() so that a poll or start() during the reset does not take
		// a prepared path.
		mStatus = STATUS_INITED;
		mIsPrepared = false;

		AudioPlayer mediaPlayer = mAudioPlayer;
		mediaPlayer.reset();

		mSong = null;
		// Clearing the id makes any running GetUrlThread drop its result at the id check.
		mSongId = null;

		notifyPlayStateChanged();
	}

	/**
	 * Sends the manager's current ad tactics to the native player; null tactics clear the policy.
	 */
	public void resetAdPolicy() {
		if (mAudioPlayer != null) {
			LogUtil.v(TAG, "resetAdPolicy");

			AdTactics pAdTactics = AdvertiseMentManager.getInstance(mContext).getCurrentAdTactics();

			if (pAdTactics == null) {
				LogUtil.v(TAG, "resetAdPolicy, tactics is null");
				mAudioPlayer.setAdvertisementPolicy(null);
				return;
			}
			LogUtil.d(TAG, "AdPolicy: " + pAdTactics.mAfrequency);
			AdvertiseMentPolicy pAdPolicy = new AdvertiseMentPolicy();
			pAdPolicy.adpFirstInsertSongNum = pAdTactics.mAdFirstInsertSongNum;
			pAdPolicy.adpSingalSongValidTime = 60;
			pAdPolicy.adpSingalSongMaxCount = pAdTactics.mAdSingalSongMaxCount;
			// A minimum time that is not a number becomes 0; "30" becomes 30.
			try {
				pAdPolicy.pMaxTotalTime = Integer.valueOf(pAdTactics.mMinimumTime);
			} catch (NumberFormatException e) {
				LogUtil.e(TAG, e.getMessage());
				pAdPolicy.pMaxTotalTime = 0;
			}
			mAudioPlayer.setAdvertisementPolicy(pAdPolicy);
		}
	}

	/**
	 * Ignored before preparation. A seek while not paused counts as playing, so after seekTo,
	 * start() resumes through startImpl.
	 */
	protected void seekTo(int pos) {
		try {
			if (!isPrepared()) {
				return;
			}

			if (mStatus != STATUS_PAUSE) {
				// 非暂停状态下seek后视为正在播放
				mStatus = STATUS_PLAYING;
			}			
			mAudioPlayer.seekTo(pos);
			// getCurrentPosition returns this target until the seek-complete callback clears
			// mIsSeeking.
			mLastPos = pos;
			mIsSeeking = true;
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	/**
	 * Reports the time from the song's timestamp until now; does nothing when no song is set.
	 */
	public void sendMTJ() {
		//发送百度移动统计的预connect时间
		if (mSong != null) {
			BaiduMTJ.getInstance(mContext)
					.preSendConnectTime(mSong.getTimeStamp(),System.currentTimeMillis());
			timeStamp = -1;
		}
	}

	protected void setAudioSessionId(int sessionId) {
		LogUtil.d(TAG, "setAudioSessionId(), sessionId: " + sessionId);
		mAudioPlayer.setAudioSessionId(sessionId);
	}

	/**
	 * mSong is set even when the item is null or incomplete; the id and bitrate change only when
	 * both are present, and otherwise keep their previous values.
	 */
	protected void setDataSource(Music item) {
		try {
			mSong = item;
			if (item == null || Util.isEmpty(item.mId) || Util.isEmpty(item.bitrate)) {
				return;
			}

			this.mSongId = item.mId;
			this.mBitrate = item.bitrate;
		} catch (Exception e) {
		}

	}

	/**
	 * Empty arguments leave the previous id and bitrate in place.
	 */
	protected void setDataSource(String songId, String bitrate) {
		if (Util.isEmpty(songId) || Util.isEmpty(bitrate)) {
			return;
		}

		this.mSongId = songId;
		this.mBitrate = bitrate;
	}

	protected void setOnBlockListener(StreamPlayer.OnBlockListener onBlockListener) {
		this.mOnBlockListener = onBlockListener;
	}

	protected void setOnBufferingUpdateListener(StreamPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	protected void setOnCompletionListener(StreamPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	protected void setOnErrorListener(StreamPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	protected void setOnPlayStateChangedListener(StreamPlayer.OnPlayStateChangedListener listener) {
		mOnPlayStateChangedListener = listener;
	}

	protected void setOnPreparedListener(StreamPlayer.OnPreparedListener preparedListener) {
		mOnPreparedListener = preparedListener;
	}

	protected void setOnSeekCompleteListener(StreamPlayer.OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	protected void setOnShowLinkListener(StreamPlayer.OnShowLinkListener showLinkListener) {
		this.mShowLinkListener = showLinkListener;
	}

	protected void setOnStartPlayListener(StreamPlayer.OnStartPlayListener listener) {
		mOnStartPlayListener = listener;
	}

	protected void setPlayInfoChangedListener(StreamPlayer.OnPlayInfoChangedListener l) {
		mPlayInfoChangedListener = l;
	}

	protected void setVolume(float leftVolume, float rightVolume) {
		LogUtil.d(TAG, "setVolume(), leftvolume: " + leftVolume + ";rightVolume" + rightVolume);
		mAudioPlayer.setVolumeSys(leftVolume, rightVolume);
	}

	protected void setVolume(int volume) {
		LogUtil.d(TAG, "setVolume(), volume: " + volume);
		mAudioPlayer.setVolume(volume, volume);
	}

	protected void setWakeMode(Context context, int mode) {
		LogUtil.d(TAG, "setWakeMode()");
		mAudioPlayer.setWakeMode(context, mode);
	}

	/**
	 * Entry point for playback: from STATUS_INITED it fetches the link, and from PAUSE or PLAYING
	 * it resumes directly.
	 */
	protected void start() {
		// 6 is STATUS_ERROR.
		if (6 == mStatus) {// 错误状态
			return;
		}
		
		if (isPlayLocal()) {
			startImpl(false);
			return;
		}
		
		if (mStatus == STATUS_INITED) {
			doGetLinkImpl();
		} else if (mStatus == STATUS_PAUSE || mStatus == STATUS_PLAYING) {
			startImpl(false);
		}
	}

	/**
	 * Runs on GetUrlThread. Builds the source, picks the ad or the plain data source, and prepares
	 * asynchronously when the status is STATUS_INITED or STATUS_BUFFING; any exception sets
	 * STATUS_ERROR and posts ERROR_INTERNAL.
	 */
	protected void startOnlineImpl(MusicFile musicFile) {
		LogUtil.d(TAG, "initAndPlay(), status: " + mStatus);
		try {
			mMusicFile = musicFile;
			final String url = new StringBuffer().append("p2p://")
					.append("size:" + mMusicFile.mFileSize + ":")
					.append("bitrate:" + mMusicFile.mFileBitrate + ":")
					.append("proprity:" + 1 + ":")
					.append("url:" + mMusicFile.mFileLink).toString()
					.toString();
			LogUtil.v(TAG, "source: " + url);

			// 歌曲时长（毫秒），作为播放器的参考时长
			int duration = 0;
			try {
				// A duration that is not a number leaves 0.
				duration = Integer.valueOf(mMusicFile.mFileDuration).intValue() * 1000;
			} catch (NumberFormatException e) {
				LogUtil.e(TAG, e.getMessage());
			}

			// A proxy is set only when NetworkUtil returns one, with fixed user and password
			// strings.
			HttpHost proxy = NetworkUtil.getUnicomProxy(mContext);
			// 设置代理地址
			if (proxy != null) {
				AudioPlayer.setProxy(proxy.getHostName(), proxy.getPort(),
						"UNICOM_PROXY_USER",
						"UNICOM_PROXY_PASSWORD");
			}

			// Cleared for each new source; the ad-status callback sets it to true when ad playback
			// begins.
			mWillAdPlay = false;
			AdvertiseMentMultiListInfo pAdInfo = new AdvertiseMentMultiListInfo();
			if (constructAdInfo(url, duration, pAdInfo)) {
				mAudioPlayer.setDataSource(pAdInfo);
			} else {
				// Without ads the server duration is given to the player as its reference
				// duration; with ads it goes into pAdInfo instead.
				mAudioPlayer.setRefrenceDuration(duration);
				mAudioPlayer.setDataSource(url);
			}

			if (mStatus == STATUS_INITED || mStatus == STATUS_BUFFING) {
				// 异步prepare完毕后再开始播放
				mAudioPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mStatus = STATUS_ERROR;
			mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR, Integer.valueOf(ERROR_INTERNAL)));
		}
	}

	/**
	 * Leaves STATUS_PAUSE, so a later start() calls the native start() through startImpl.
	 */
	protected void stop() {
		if (!isPrepared()) {
			return;
		}
		mAudioPlayer.stop();
		mStatus = STATUS_PAUSE;
	}

	/**
	 * Fetches the song record off the looper and turns service error codes into ACTION_ERROR
	 * messages; it holds its own copy of the id and bitrate.
	 */
	private class GetUrlThread extends Thread {

		private String mSongId;
		private String mBitrate;

		public GetUrlThread(String songId, String bitrate) {
			mSongId = songId;
			mBitrate = bitrate;
		}

		@Override
		public void run() {
			// A song id that is not numeric makes parseLong throw on this thread.
			Music music = getMusic(Long.parseLong(mSongId), 1, mBitrate);

			if (music == null) {
				mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR, Integer.valueOf(-5)));
				return;
			}

			// These three service codes are mapped to the client codes 1100, 1001 and 1002.
			if (music.getErrorCode() == 22465) {
				mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR,
						Integer.valueOf(1100)));
				return;
			}

			if (music.getErrorCode() == 22466) {
				mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR,
						Integer.valueOf(1001)));
				return;
			}

			if (music.getErrorCode() == 22009) {
				mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR,
						Integer.valueOf(1002)));
				return;
			}

			MusicFile mp3 = null;
			// Reset before the checks, so isThirdLink() reads false until the result is known.
			isShowLink = false;

			if (music.getErrorCode() == 50000) {
				if (music == null || music.getItems() == null || music.getItems().isEmpty()) {
					mHandler.sendMessage(Message.obtain(mHandler,
							ACTION_ERROR, Integer.valueOf(-5)));
					return;
				}
				
				// Only the first file of the record is played.
				mp3 = music.getItems().get(0);

				// 资源类型为2或3时为第三方链接
				if (music.mResouceType.equals("2")|| music.mResouceType.equals("3")) {
					isShowLink = true;
				} else {
					isShowLink = false;
				}

				// The listener hears the third-party flag before the null-file check below.
				if (null != mShowLinkListener) {
					mShowLinkListener.onIsShowLink(isShowLink, music.mId);
				}

				if (mp3 == null) {
					mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR,  Integer.valueOf(-5)));
					return;
				}

				mShowLink = mp3.mShowLink;

				if (!TextUtil.isEmpty(mShowLink) && mShowLinkListener != null) {
					mShowLinkListener.onGetShowLink(mShowLink, music.mId);
				}

				// The selected song changed while this request was running, so the result is
				// dropped and nothing is played.
				if (!mSongId.equals(OnlinePlayer.this.mSongId)) {
					return;
				}
				mMusicFile = mp3;
				startOnlineImpl(mp3);
				// Set after startOnlineImpl, which reads only mMusicFile.
				mSong = music;
				// The link-selection time is reported only when a play-info listener is
				// registered.
				if (mPlayInfoChangedListener!=null) {
					mPlayInfoChangedListener.onPlayInfoChanged(mSong);

					//发送百度移动统计的选链时间
					if (mSong==null) {
						LogUtil.e(TAG,"music == null ...");
						return;
					}
					LogUtil.i(TAG,"GetUrlThread...mSong.getTimeStamp() = " + mSong.getTimeStamp());
					if (BaiduMTJ.getInstance(mContext)!=null) {
						BaiduMTJ.getInstance(mContext)
								.preSendSelectLinkTime(mSong.getTimeStamp(), System.currentTimeMillis());
					}
				}
			} else {
				// Any code other than the ones above is forwarded as is and counted as a selection
				// error.
				mHandler.sendMessage(Message.obtain(mHandler, ACTION_ERROR, Integer.valueOf(music.getErrorCode())));
				//发送百度移动统计的错误量统计
				LogUtil.i(TAG,"GetUrlThread...sendSelectError... ");
				BaiduMTJ.getInstance(mContext).sendSelectError();
			}
		}
	}

	/**
	 * True from ad status 1 until ad status 7; while set, position, duration and pause work before
	 * the main track is prepared.
	 */
	boolean mWillAdPlay = false;
	/**
	 * During ads the native player is started directly; status 7 later runs prepareToStart for the
	 * main track.
	 */
	private AudioPlayer.OnPreparedListener mPreparedListener = new AudioPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(AudioPlayer mediaPlayer) {
			if (mWillAdPlay) {
				mAudioPlayer.start();
			} else {
				prepareToStart(mediaPlayer, false);
			}
		}
	};

	private AudioPlayer.OnCompletionListener mCompletionListener = new AudioPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(AudioPlayer mediaPlayer) {
			mStatus = STATUS_COMPLETED;

			notifyPlayCompleted();
		}
	};

	/**
	 * Set by a 704 info event and cleared by a 702 event; while set, startImpl does nothing.
	 */
	boolean mIsBlocked = false;
	private AudioPlayer.OnInfoListener mInfoListener = new AudioPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(AudioPlayer mediaPlayer, int what, int extra) {
			LogUtil.v(TAG, "onInfo what: " + what + ", extra: " + extra);
			boolean processed = false;
			switch (what) {
				case 704:// 缓冲不足，暂停播放
					// Set before pause() so that nothing restarts playback until 702 arrives.
					mIsBlocked = true;
					pause();
					if (mOnBlockListener != null) {
						mOnBlockListener.onBlocked();
					}
					break;

				case 702:// 缓冲恢复，继续播放
					mIsBlocked = false;
					startImpl(false);
					break;

				case 902:// 广告播放中的缓冲计数
					if (isAdPlaying()) {
						LogHelper.createInstance(mContext).addBuffct();
					}
					break;
			}
			return processed;
		}
	};

	/**
	 * Clearing the flag makes getCurrentPosition read the player again.
	 */
	private AudioPlayer.OnSeekCompleteListener mSeekCompleteListener = new AudioPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(AudioPlayer mediaPlayer) {
			mIsSeeking = false;
			notifySeekCompleted();
		}
	};

	private AudioPlayer.OnErrorListener mErrorListener = new AudioPlayer.OnErrorListener() {
		@Override
		public boolean onError(AudioPlayer mediaPlayer, int what, int extra) {
			LogUtil.v(TAG, "onError error!!! ");

			mStatus = STATUS_ERROR;
			// The status is set before logError so that listeners see STATUS_ERROR during the
			// callback.
			logError(what);
			return true;
		}
	};

	/**
	 * Handles ad events only from this player. Statuses above 1 are also posted to the handler for
	 * AdvertiseMentManager, and statuses 1 and 7 mark the start and end of ad playback.
	 */
	private AudioPlayer.OnAdvertiseMentPlayStatusListener mOnAdvertiseMentPlayStatusListener = new AudioPlayer.OnAdvertiseMentPlayStatusListener() {

		@Override
		public void onAdvertiseMentPlayStatus(AudioPlayer mediaPlayer, int status, int id, int pos) {
			if (mediaPlayer == mAudioPlayer) {
				LogUtil.d(TAG, "OnAdvertiseMentPlayStatus :" + status + "adId:" + id + "pos:" + pos);

				if (status > 1) {
					HashMap<String, Integer> adStatus = new HashMap<String, Integer>();
					adStatus.put("status", status);
					adStatus.put("adId", id);
					adStatus.put("pos", pos);
					mHandler.sendMessage(Message.obtain(mHandler,ACTION_ADVERTISEMENT_PLAY_STATUS, adStatus));
				}

				switch (status) {
					case 1:
						// Set here so that the later onPrepared starts ads directly instead of
						// going through prepareToStart.
						mWillAdPlay = true;
						LogHelper.createInstance(mContext).resetAdTimeStamp();
						break;
					case 2:
						// Fetches and caches the next ad material.
						onPreDownloadAd();
						break;
					case 5:
						OnlineDataLog.createInstance(mContext).sendAdPlayStart(String.valueOf(id));
						OnlineDataLog.createInstance(mContext).sendAdPlay100ms(String.valueOf(id));
						break;
					case 6:
						OnlineDataLog.createInstance(mContext).sendAdPlayEnd(String.valueOf(id));
						break;
					case 7:
						mWillAdPlay = false;
						// The native player is already running the main track, so willStart true
						// updates state without calling start() again.
						prepareToStart(mediaPlayer, true);
						break;
					default:
						break;
				}
			}
		}
	};

	private AudioPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new AudioPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(AudioPlayer mediaPlayer, int percent) {
			LogUtil.v(TAG, "onBufferingUpdate percent: " + percent);
			notifyBufferingUpdate(percent);
		}
	};

	// --------------------------------------------------
	// handler ----------------------------------
	// --------------------------------------------------
	class PlayHandler extends Handler {
		/**
		 * Runs on the media looper; the messages carry Integer error codes or ad-status maps.
		 */
		public PlayHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_REFRESH_PROGRESS:
				final int progress = getLoadingProgress();
				notifyBufferingUpdate(progress);
				// Polls every 500 ms until fully buffered; reset() and release() remove pending
				// polls.
				if (progress < 100) {
					sendEmptyMessageDelayed(ACTION_REFRESH_PROGRESS, 500);
				}
				break;
			case ACTION_ERROR:
				// msg.obj is an Integer; converting it to a string and back gives the int code.
				int error = Integer.parseInt(String.valueOf(msg.obj));
				notifyError(error);
				break;
			case ACTION_LOG_END_GETURL:
				break;
			case ACTION_ADVERTISEMENT_PLAY_STATUS:
				HashMap<String, Integer> status = (HashMap<String, Integer>) msg.obj;

				int nStatus = 0;
				int nAdId = 0;
				int nPos = 0;
				// Missing keys default to 0 before the status is passed to AdvertiseMentManager.
				if (status.containsKey("status")) {
					nStatus = status.get("status");
				}
				if (status.containsKey("adId")) {
					nAdId = status.get("adId");
				}
				if (status.containsKey("pos")) {
					nPos = status.get("pos");
				}

				AdvertiseMentManager.getInstance(mContext).notifyAdStatusChanged(nStatus, nAdId, nPos);
				break;
			default:
				break;
			}
		}
	}

}
