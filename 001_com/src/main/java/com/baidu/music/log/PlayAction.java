/*
 * Holds timing and song details for one playback: beginConnect and endConnect measure buffering,
 * and beginPlay and endPlay add up listening time in seconds. Repeated endPlay calls never count
 * the same span twice, because the start stamp is cleared. Each instance gets a rising id from a
 * static counter.
 */
package com.baidu.music.log;

/**
 * 在线播放统计
 */

class PlayAction {

	/**
	 * 播放过程中的状态定义
	 */
	public static final int PLAY_STATE_NULL = 0;// 初始阶段，上一个歌曲播放完成，或者在线未缓冲
	public static final int PlAY_STATE_CONNECT = 1;// 连接阶段
	public static final int PLAY_STATE_PLAY = 2;// 可播放阶段

	/**
	 * 记录本次操作的唯一ID
	 */
	private static long mPlayIdx;
	long mPlayId;
	public int mPlayState;
	public long mPlayBeginTime; // 播放开始时刻
	/* 播放时间累计 */
	public long mPlayDuration;
	/* 开始连接的时刻 */
	public long mPlayConnectBeginTime;
	/* 连接时长 */
	public long mPlayConnectDuration;
	/* 开始播放的歌曲uid */
	public String mPlaySongUid;
	/* 播放歌曲的版本 */
	public String mPlaySongVersion;
	/* 是否有出错的连接 */
	public boolean mIsConnectError;
	/* 歌曲播放的总时间 */
	public long mTotalTime;
	/* 开始播放的歌手 */
	public String mPlaySinger;
	public String mPlaySingerId;
	/* 开始播放的歌名 */
	public String mPlayTrackTitle;
	/* 开始播放的专辑名 */
	public String mPlayAlbum;
	/* 是否无损音乐 */
	public boolean mIsLossless;
	/* 开始播放的来源 */
	public String mPlayFrom;
	/* 点击from */
	public String mPlayFrom2;
	/* 暂停时间 */
	public long mPauseTime;

	/**
	 * Begin time starts at -1, so endPlay before beginPlay returns without adding any time.
	 */
	public PlayAction() {
		mPlayIdx++;
		mPlayId = mPlayIdx;
		mPlayState = PLAY_STATE_NULL;
		mPlayBeginTime = -1;
		mPlayDuration = 0;
		mPlayConnectBeginTime = 0;
		mPlayConnectDuration = 0;
		mTotalTime = 0;
		mPlaySinger = "";
		mPlaySingerId = "";
		mPlayTrackTitle = "";
		mPlayAlbum = "";
		mPlayFrom = "";
		mPlayFrom2 = "";
		mPauseTime = 0L;
	}

	/**
	 * 开始连接
	 */
	public void beginConnect() {
		mPlayState = PlAY_STATE_CONNECT;
		mPlayConnectBeginTime = System.currentTimeMillis();
	}

	/**
	 * 开始播放
	 */
	public void beginPlay() {
		mPlayBeginTime = System.currentTimeMillis();
	}

	/**
	 * 连接结束
	 */
	public void endConnect(boolean isConnected) {
		// The play state is set before the start check, so a success without a prior beginConnect
		// still marks the action playable but records no duration or error flag.
		if (isConnected) {
			mPlayState = PLAY_STATE_PLAY;
		}
		// 计算连接时长
		long now = System.currentTimeMillis();
		if (mPlayConnectBeginTime <= 0) {
			// 未开始连接
			return;
		}
		if (now > mPlayConnectBeginTime) {
			// Rounded to the nearest second: 2500 ms gives 3 and 2400 ms gives 2.
			mPlayConnectDuration = (now - mPlayConnectBeginTime + 500) / 1000;
		} else {
			mPlayState = PLAY_STATE_NULL;
		}

		// Only reached once a connect has begun, so the error flag reflects the last measured
		// connect.
		mIsConnectError = !isConnected;
	}

	/**
	 * 播放完成
	 */
	public void endPlay() {
		if (mPlayBeginTime <= 0) {
			return;
		}
		long now = System.currentTimeMillis();
		long dur = now - mPlayBeginTime;
		if (dur > 0) {
			// Whole seconds, truncated and added to any earlier spans: plays of 61.9 s and 30 s
			// give a total of 91.
			mPlayDuration += (dur / 1000);
		}
		// Clearing the stamp makes a second endPlay without a new beginPlay add nothing.
		mPlayBeginTime = 0;
	}
}
